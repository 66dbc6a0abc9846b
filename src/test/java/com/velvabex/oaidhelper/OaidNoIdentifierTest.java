package com.velvabex.oaidhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.meltetro.GourmetCodex.AppHost;
import com.meltetro.GourmetCodex.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OaidNoIdentifierTest {
    @Test
    public void deviceWithoutAnIdentifierDeliversFailure() throws Exception {
        MainActivity activity = AppHost.start().get();
        HttpServer server = OaidHost.serve(Paths.get("stubs/certs"));
        try {
            OaidHost result = new OaidHost();
            OAIDHelper.getOAID(activity, result);
            result.await();
            assertFalse(result.success);
            assertEquals("", result.oaid);
        } finally {
            server.stop(0);
        }
    }
}
