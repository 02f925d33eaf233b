// NetKernel stand-in: the context an endpoint runs in.
package org.netkernel.layer0.nkf;

/**
 * Only a subset of NetKernel's request context methods.
 */
public interface INKFRequestContext {

    INKFRequest getThisRequest();
    INKFRequest createRequest(String aIdentifier);
    Object source(String aIdentifier, Class<?> aClass);
    Object sourcePrimary(Class<?> aClass);
    Object issueRequest(INKFRequest aRequest) throws Exception;
    <T> INKFResponseReadOnly<T> issueRequestForResponse(INKFRequest aRequest) throws Exception;
    INKFResponse createResponseFrom(Object aRepresentation);
    void logRaw(int aLevel, String aMessage);
}
