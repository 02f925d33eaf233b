// NetKernel stand-in: the response a requestor gets back.
package org.netkernel.layer0.nkf;

public interface INKFResponseReadOnly<T> {

    T getRepresentation();
    Object getHeader(String aName);
}
