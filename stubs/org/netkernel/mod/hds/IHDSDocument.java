// NetKernel stand-in: a hierarchical data structure (HDS) document.
package org.netkernel.mod.hds;

public interface IHDSDocument {

    IHDSMutator getMutableClone();
    IHDSReader getReader();
}
