/*
 * Sources the resource named by the operand argument as an HDS document and answers with the text
 * of its root deliverySecret node as a receipt.
 */
package com.teldafen.demo.rm.endpoint;

import org.netkernel.layer0.nkf.INKFRequest;
import org.netkernel.layer0.nkf.INKFRequestContext;
import org.netkernel.mod.hds.IHDSDocument;
import org.netkernel.module.standard.endpoint.StandardAccessorImpl;

public class ReceiveAccessor extends StandardAccessorImpl {


    public ReceiveAccessor() {
        declareThreadSafe();
    }


    public void onSource(INKFRequestContext aContext) throws Exception {
        String messageid = aContext.getThisRequest().getArgumentValue("operand");


        INKFRequest req = aContext.createRequest(messageid);
        // Asking for an HDS document means the reader below can query the deliverySecret path.
        req.setRepresentationClass(IHDSDocument.class);

        IHDSDocument rep = (IHDSDocument) aContext.issueRequest(req);

        aContext.logRaw(2, "Received Message:\n" + rep.toString());

        String responseMessage = (String) rep.getReader().getFirstValue("/deliverySecret");

        aContext.createResponseFrom(responseMessage);
    }


}
