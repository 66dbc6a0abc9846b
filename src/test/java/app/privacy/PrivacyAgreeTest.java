/*
 * Walks the consent path. The first getPlatform from a script opens the privacy dialog, and
 * tapping agree closes it, stores true under PRIVACY_POLICY and makes the WebView run
 * AppProxy.afterSplashAd. A fresh PrivacyPolicyDialog then finds the stored flag and reports
 * acceptance to its callback straight away.
 */
package app.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.meltetro.GourmetCodex.AppHost;
import com.meltetro.GourmetCodex.MainActivity;
import com.velvabex.sdkmanager.JavaScriptProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.bridge.ViewIds;
import storage.KeyValueStore;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreeTest {
    @Test
    public void agreeStoresConsentAndContinuesTheGame() throws Throwable {
        MainActivity activity = AppHost.start().get();
        // A script's getPlatform call is the trigger that opens the dialog.
        AppHost.fromScript(activity, JavaScriptProxy::getPlatform);
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(ViewIds.agreeButtonId).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(KeyValueStore.getBoolean("PRIVACY_POLICY", false));
        assertEquals("AppProxy.afterSplashAd();console.log('Splash is end.');",
                shadowOf(AppHost.webView(activity)).getLastEvaluatedJavascript());

        // Once stored, a later check reports acceptance at once and shows no dialog.
        boolean[] accepted = new boolean[1];
        // The one-element array lets the lambda record the result, since a lambda cannot assign a
        // local variable.
        new PrivacyPolicyDialog().checkPrivacyPolicy(activity, result -> accepted[0] = result);
        assertTrue(accepted[0]);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
