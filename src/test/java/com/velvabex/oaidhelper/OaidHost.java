/*
 * Serves certificates and collects OAIDHelper's result for the tests. serve starts CertServer on a
 * free loopback port and points OAIDHelper.certUrl at it, leaving %s for OAIDHelper to fill.
 * getOAID serves a folder, makes one request and waits for the result before stopping the server.
 * onResult stores the outcome and releases await, which fails the test after ten seconds with no
 * result.
 */
package com.velvabex.oaidhelper;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import certserver.CertServer;

/**
 * Serves a certificate folder on loopback, points OAIDHelper at it, and collects the result.
 */
final class OaidHost implements OAIDHelper.OAIDCallback {
    /**
     * A count of one: the first onResult releases await, and later calls only overwrite the
     * fields.
     */
    private final CountDownLatch delivered = new CountDownLatch(1);
    boolean success;
    String oaid;

    static HttpServer serve(Path folder) throws IOException {
        HttpServer server = CertServer.start(0, folder);
        OAIDHelper.certUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/Android/OAIDCERT/%s.cert.pem";
        return server;
    }

    /** getOAID on the activity with the folder served, waiting for its result. */
    static OaidHost getOAID(Activity activity, Path folder) throws Exception {
        HttpServer server = serve(folder);
        try {
            OaidHost result = new OaidHost();
            OAIDHelper.getOAID(activity, result);
            result.await();
            return result;
        } finally {
            // A delay of 0 stops the server without waiting for open exchanges.
            server.stop(0);
        }
    }

    @Override
    public void onResult(boolean success, String result) {
        this.success = success;
        this.oaid = result;
        // countDown after the writes, paired with await, makes the fields set on the callback's
        // thread visible to the waiting test thread.
        delivered.countDown();
    }

    void await() throws InterruptedException {
        assertTrue("no OAID result", delivered.await(10, TimeUnit.SECONDS));
    }
}
