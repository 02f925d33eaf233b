// NetKernel stand-in: changes an HDS document.
package org.netkernel.mod.hds;

public interface IHDSMutator {

    void setCursor(String aXPath);
    void pushNode(String aName, Object aValue);
    IHDSDocument toDocument(boolean aClone);
}
