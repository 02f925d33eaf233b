/*
 * Keeps messages in memory as HDS documents under generated ids and handles NEW, SOURCE and DELETE
 * requests against that store. A NEW request copies the sourced primary document, adds a random
 * deliverySecret node at its root, stores it under a fresh random id and replies with the
 * identifier of an active:message request carrying that id, with the secret copied into a
 * DELIVERYSECRET header. SOURCE returns the stored document for an id, and DELETE removes it.
 */
package com.teldafen.demo.rm.endpoint;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.netkernel.layer0.nkf.INKFRequest;
import org.netkernel.layer0.nkf.INKFRequestContext;
import org.netkernel.layer0.nkf.INKFResponse;
import org.netkernel.mod.hds.IHDSDocument;
import org.netkernel.mod.hds.IHDSMutator;
import org.netkernel.module.standard.endpoint.StandardAccessorImpl;

public class MessageAccessor extends StandardAccessorImpl {


    public MessageAccessor() {
        // Concurrent calls are allowed, so the only shared state is the concurrent map below.
        declareThreadSafe();
    }


    // Message resources keyed by id


    ConcurrentHashMap<String, IHDSDocument> mMessages = new ConcurrentHashMap<>();


    public void onSource(INKFRequestContext aContext) throws Exception {
        String id = aContext.getThisRequest().getArgumentValue("id");

        aContext.logRaw(2, "SOURCE Delivering Message: " + id);

        // An unknown id gives a null representation; immediate expiry keeps a removed message from
        // being served from cache.
        aContext.createResponseFrom(mMessages.get(id)).setExpiry(INKFResponse.EXPIRY_ALWAYS);
    }


    public void onDelete(INKFRequestContext aContext) throws Exception {
        String id = aContext.getThisRequest().getArgumentValue("id");

        // remove returns null for an absent id, so a repeated DELETE answers false.
        IHDSDocument message = mMessages.remove(id);

        aContext.logRaw(2, "DELETE Message: " + id);

        aContext.createResponseFrom(message != null);
    }


    public void onNew(INKFRequestContext aContext) throws Exception {
        IHDSDocument message = (IHDSDocument) aContext.sourcePrimary(IHDSDocument.class);

        // The change goes into a clone, leaving the sourced document untouched.
        IHDSMutator m = message.getMutableClone();

        m.setCursor("/");


        // Insert the Delivery Secret

        String deliverySecret = UUID.randomUUID().toString();

        m.pushNode("deliverySecret", deliverySecret);

        message = m.toDocument(false);


        // Generate a UUID for message resource

        String id = UUID.randomUUID().toString();
        // The message is stored before its identifier is returned, so the identifier resolves as
        // soon as the caller has it.
        mMessages.put(id, message);

        INKFRequest req = aContext.createRequest("active:message");
        req.addArgument("id", id);

        aContext.logRaw(2, "NEW Message Resource: " + req.getIdentifier());


        // Create response from the message identifier, add delivery secret to a response header
        INKFResponse resp = aContext.createResponseFrom(req.getIdentifier());
        resp.setHeader("DELIVERYSECRET", deliverySecret);
    }


}
