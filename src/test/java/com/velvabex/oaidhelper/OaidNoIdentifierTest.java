/*
 * Checks that with no ANDROID_ID set, even with the certificate served, OAIDHelper reports failure
 * with an empty string as the identifier rather than null.
 */
package com.velvabex.oaidhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.meltetro.GourmetCodex.AppHost;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OaidNoIdentifierTest {
    @Test
    public void deviceWithoutAnIdentifierDeliversFailure() throws Exception {
        OaidHost result = OaidHost.getOAID(AppHost.start().get(), Paths.get("stubs/certs"));
        assertFalse(result.success);
        assertEquals("", result.oaid);
    }
}
