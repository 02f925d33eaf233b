/*
 * Exercises the message endpoints that the stub Kernel loads from module.xml and runs in-process,
 * all through issue, which keeps the last response so its headers can be read afterwards. The
 * tests check that a new message is stored with its DELIVERYSECRET value, that receive returns
 * that value, and that send logs a delete only when the message lacks deliverySecret.
 */
package com.teldafen.demo.rm.endpoint;

import static org.junit.Assert.*;

import java.io.*;
import org.junit.Test;
import org.netkernel.layer0.nkf.*;
import org.netkernel.mod.hds.*;

public class JobsTest {


    Kernel mKernel = new Kernel();

    HDSDocument mSent = new HDSDocument();

    INKFResponseReadOnly<?> mResponse;


    /**
     * JUnit makes an instance per test, so each test starts with a fresh Kernel and a document
     * holding only to=bob.
     */
    public JobsTest() throws Exception {
        mSent.pushNode("to", "bob");
    }


    Object issue(String aIdentifier, int aVerb, Object aOperand) throws Exception {
        INKFRequest req = mKernel.createRequest(aIdentifier);
        req.setVerb(aVerb);
        req.addPrimaryArgument(aOperand);
        // Given both as primary and as operand, so an endpoint reading either sourcePrimary or
        // arg:operand sees it.
        req.addArgument("operand", aOperand);
        mResponse = mKernel.issueRequestForResponse(req);
        return mResponse.getRepresentation();
    }


    @Test
    public void messageIsStoredWithSecretThenDeletedOnce() throws Exception {
        String id = (String) issue("active:message", 16, mSent);
        Object secret = mResponse.getHeader("DELIVERYSECRET");
        IHDSReader stored = ((IHDSDocument) issue(id, 1, null)).getReader();
        assertEquals(secret, stored.getFirstValue("/deliverySecret"));
        assertEquals("bob", stored.getFirstValue("/to"));
        assertNull(mSent.getFirstValue("/deliverySecret"));
        assertEquals(true, issue(id, 8, null));
        assertEquals(false, issue(id, 8, null));
        assertNull(issue(id, 1, null));
    }


    @Test
    public void receiveAnswersSecret() throws Exception {
        Object id = issue("active:message", 16, mSent);
        assertEquals(mResponse.getHeader("DELIVERYSECRET"), issue("active:receive", 1, id));
    }


    @Test
    public void sendDeletesOnlyOnMatch() throws Exception {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Kernel.logRaw prints to System.err, so this captures the endpoint log.
        System.setErr(new PrintStream(log));
        issue("active:send", 1, mSent);
        assertTrue(log.toString().matches("(?s).*SUCCESS.*DELETE.*"));
        mSent.pushNode("deliverySecret", "mine");
        log.reset();
        assertEquals("mine", issue("active:send", 1, mSent));
        assertFalse(log.toString().contains("DELETE"));
    }


}
