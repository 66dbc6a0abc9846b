/*
 * Checks the success path of OAIDHelper: with ANDROID_ID set and the package's certificate served
 * from stubs/certs, the callback gets success and the ANDROID_ID value. A second request, made
 * after OaidHost.getOAID has stopped its server, still gets the same identifier.
 */
package com.velvabex.oaidhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.meltetro.GourmetCodex.AppHost;
import com.meltetro.GourmetCodex.MainActivity;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OaidDeliveredTest {
    @Test
    public void servedCertificateDeliversTheDeviceIdentifier() throws Exception {
        MainActivity activity = AppHost.start().get();
        // ANDROID_ID is set before the request because the delivered identifier is expected to
        // equal it.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c01d4e3b768");
        OaidHost result = OaidHost.getOAID(activity, Paths.get("stubs/certs"));
        assertTrue(result.success);
        assertEquals("5f2a9c01d4e3b768", result.oaid);

        // Asked again, the accepted certificate is not fetched but the identifier still arrives.
        OaidHost again = new OaidHost();
        OAIDHelper.getOAID(activity, again);
        again.await();
        assertTrue(again.success);
        assertEquals("5f2a9c01d4e3b768", again.oaid);
    }
}
