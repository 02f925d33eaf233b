// NetKernel stand-in: the host, running module.xml's endpoints in-process. A Kernel from createRequest is
// one request, then its endpoint's context and response.
package org.netkernel.layer0.nkf;

import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.netkernel.mod.hds.HDSDocument;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class Kernel implements INKFRequestContext, INKFRequest, INKFResponse, INKFResponseReadOnly {


    Map<String, Object> mEndpoints = new HashMap<>();
    String mName;
    int mVerb = 1;
    Object mPrimary;
    Map<String, Object> mArguments = new HashMap<>();
    Object mRepresentation;
    Map<String, Object> mHeaders = new HashMap<>();


    public Kernel() throws Exception {
        Document module = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(Kernel.class.getResourceAsStream("/module.xml"));
        NodeList identifiers = module.getElementsByTagName("identifier");
        NodeList classes = module.getElementsByTagName("class");
        for (int i = 0; i < identifiers.getLength(); i++) {
            mEndpoints.put(identifiers.item(i).getTextContent(),
                    Class.forName(classes.item(i).getTextContent()).getConstructor().newInstance());
        }
    }


    Kernel(Map<String, Object> aEndpoints, String aName) {
        mEndpoints = aEndpoints;
        mName = aName;
    }


    // Sends the name=value arguments as a message and prints the receipt.
    public static void main(String[] aArgs) throws Exception {
        HDSDocument message = new HDSDocument();
        for (String field : aArgs) {
            String[] pair = field.split("=", 2);
            message.pushNode(pair[0], pair[1]);
        }
        Kernel kernel = new Kernel();
        INKFRequest req = kernel.createRequest("active:send");
        req.addArgument("operand", message);
        System.out.println(kernel.issueRequest(req));
    }


    public INKFRequest getThisRequest() {
        return this;
    }


    // The identifier is active:name+argument@value
    public INKFRequest createRequest(String aIdentifier) {
        String[] parts = aIdentifier.split("\\+");
        Kernel req = new Kernel(mEndpoints, parts[0]);
        for (int i = 1; i < parts.length; i++) {
            String[] argument = parts[i].split("@", 2);
            req.addArgument(argument[0], argument[1]);
        }
        return req;
    }


    /**
     * Only strips the arg: prefix and returns the argument as stored, ignoring aClass, where
     * NetKernel resolves any identifier and converts the result to that class.
     */
    public Object source(String aIdentifier, Class<?> aClass) {
        return mArguments.get(aIdentifier.substring("arg:".length()));
    }


    public Object sourcePrimary(Class<?> aClass) {
        return mPrimary;
    }


    public Object issueRequest(INKFRequest aRequest) throws Exception {
        return issueRequestForResponse(aRequest).getRepresentation();
    }


    public INKFResponseReadOnly issueRequestForResponse(INKFRequest aRequest) throws Exception {
        Kernel req = (Kernel) aRequest;
        Object endpoint = mEndpoints.get(req.mName);
        // Any verb but 8 or 16 runs onSource, where NetKernel calls a separate handler per verb.
        String verb = req.mVerb == 8 ? "onDelete" : req.mVerb == 16 ? "onNew" : "onSource";
        endpoint.getClass().getMethod(verb, INKFRequestContext.class).invoke(endpoint, req);
        return req;
    }


    public INKFResponse createResponseFrom(Object aRepresentation) {
        mRepresentation = aRepresentation;
        return this;
    }


    public void logRaw(int aLevel, String aMessage) {
        System.err.println(aMessage);
    }


    public void setVerb(int aVerb) {
        mVerb = aVerb;
    }


    public void addArgument(String aName, Object aValue) {
        mArguments.put(aName, aValue);
    }


    public void addPrimaryArgument(Object aPrimary) {
        mPrimary = aPrimary;
    }


    /**
     * Ignored, so no conversion happens, unlike NetKernel.
     */
    public void setRepresentationClass(Class<?> aClass) {
    }


    public String getArgumentValue(String aName) {
        return (String) mArguments.get(aName);
    }


    public String getIdentifier() {
        return mArguments.entrySet().stream().map(a -> "+" + a.getKey() + "@" + a.getValue())
                .reduce(mName, String::concat);
    }


    /**
     * Ignored: this stub caches nothing, unlike NetKernel.
     */
    public void setExpiry(int aExpiry) {
    }


    public void setHeader(String aName, Object aValue) {
        mHeaders.put(aName, aValue);
    }


    public Object getRepresentation() {
        return mRepresentation;
    }


    public Object getHeader(String aName) {
        return mHeaders.get(aName);
    }


}
