// NetKernel stand-in: a request.
package org.netkernel.layer0.nkf;

/**
 * Only a subset of NetKernel's request methods.
 */
public interface INKFRequest {

    void setVerb(int aVerb);
    void addArgument(String aName, Object aValue);
    void addPrimaryArgument(Object aPrimary);
    void setRepresentationClass(Class<?> aClass);
    String getArgumentValue(String aName);
    String getIdentifier();
}
