/*
 * Runs one send-and-confirm round trip. It issues a NEW on active:message with the operand
 * document, passes the returned identifier to active:receive, and compares the receipt with the
 * DELIVERYSECRET header. The message is deleted only when they match.
 */
package com.teldafen.demo.rm.endpoint;

import org.netkernel.layer0.nkf.INKFRequest;
import org.netkernel.layer0.nkf.INKFRequestContext;
import org.netkernel.layer0.nkf.INKFResponseReadOnly;
import org.netkernel.mod.hds.IHDSDocument;
import org.netkernel.module.standard.endpoint.StandardAccessorImpl;

public class SendAccessor extends StandardAccessorImpl {


    public SendAccessor() {
        declareThreadSafe();
    }


    public void onSource(INKFRequestContext aContext) throws Exception {
        INKFRequest req = aContext.createRequest("active:message");
        // NEW verb
        req.setVerb(16);
        req.addPrimaryArgument(aContext.source("arg:operand", IHDSDocument.class));
        INKFResponseReadOnly<String> resp = aContext.issueRequestForResponse(req);

        String messageid = resp.getRepresentation();
        // The NEW handler puts this header on its response.
        String deliverySecret = (String) resp.getHeader("DELIVERYSECRET");


        req = aContext.createRequest("active:receive");
        req.addArgument("operand", messageid);
        req.setRepresentationClass(String.class);
        String rep = (String) aContext.issueRequest(req);

        // On a mismatch the stored message is not deleted and stays sourceable under messageid.
        if (rep.equals(deliverySecret)) {
            aContext.logRaw(2, "SUCCESS: Receipt matches delivery secret");

            req = aContext.createRequest(messageid);
            // DELETE verb
            req.setVerb(8);
            aContext.issueRequest(req);
        } else {
            aContext.logRaw(2, "FAIL: Receipt does not match delivery secret - we need to resend");
        }

        // The receipt is returned whether or not it matched.
        aContext.createResponseFrom(rep);
    }


}
