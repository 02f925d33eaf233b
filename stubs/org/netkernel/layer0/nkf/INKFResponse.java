// NetKernel stand-in: the response an endpoint makes.
package org.netkernel.layer0.nkf;

public interface INKFResponse {

    int EXPIRY_ALWAYS = 1;
    void setExpiry(int aExpiry);
    void setHeader(String aName, Object aValue);
}
