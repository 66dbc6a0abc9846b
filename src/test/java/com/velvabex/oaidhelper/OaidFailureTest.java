/*
 * Checks that OAIDHelper reports failure both when the certificate URL cannot be reached and when
 * the served file is not a valid certificate.
 */
package com.velvabex.oaidhelper;

import static org.junit.Assert.assertFalse;

import com.meltetro.GourmetCodex.AppHost;
import com.meltetro.GourmetCodex.MainActivity;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OaidFailureTest {
    @Test
    public void unreachableServerOrRejectedCertificateDeliversFailure() throws Exception {
        MainActivity activity = AppHost.start().get();
        int closedPort;
        // Binding port 0 and then closing the socket leaves a free port that nothing listens on,
        // so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        OAIDHelper.certUrl = "http://127.0.0.1:" + closedPort + "/%s.cert.pem";
        OaidHost unreachable = new OaidHost();
        OAIDHelper.getOAID(activity, unreachable);
        unreachable.await();
        assertFalse(unreachable.success);

        Path folder = Files.createTempDirectory("certs");
        // The file is named after the package, the name OAIDHelper puts in the %s slot of certUrl.
        Files.writeString(folder.resolve("com.meltetro.GourmetCodex.cert.pem"), "not a certificate\n");
        assertFalse(OaidHost.getOAID(activity, folder).success);
    }
}
