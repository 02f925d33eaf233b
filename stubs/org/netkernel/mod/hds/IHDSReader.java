// NetKernel stand-in: reads an HDS document.
package org.netkernel.mod.hds;

public interface IHDSReader {

    Object getFirstValue(String aXPath);
}
