/*
 * Checks the refusal path: the cancel button must close the privacy dialog, store no consent and
 * end the process with System.exit(0). A temporary SecurityManager turns that exit into an
 * ExitCalled exception carrying the status, so the test JVM survives and the status can be
 * asserted.
 */
package app.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.app.Dialog;

import com.meltetro.GourmetCodex.AppHost;
import com.meltetro.GourmetCodex.MainActivity;
import com.velvabex.sdkmanager.JavaScriptProxy;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.bridge.ViewIds;
import storage.KeyValueStore;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDeclineTest {
    /** Stops System.exit so that the test JVM lives on. */
    static final class ExitCalled extends SecurityException {
        final int status;

        ExitCalled(int status) {
            this.status = status;
        }
    }

    @Test
    public void declineExitsTheAppAndStoresNothing() throws Throwable {
        MainActivity activity = AppHost.start().get();
        AppHost.fromScript(activity, JavaScriptProxy::getPlatform);
        Dialog dialog = ShadowDialog.getLatestDialog();

        // checkPermission allows everything, so that installing the manager blocks none of the
        // test's other calls; only exit is vetoed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitCalled(status);
            }
        });
        try {
            dialog.findViewById(ViewIds.cancelButtonId).performClick();
            // Reached only when the click returns without trying to exit.
            fail("the app did not exit");
        } catch (ExitCalled exit) {
            assertEquals(0, exit.status);
        } finally {
            // Removed in finally, so later tests run without the manager even when the click
            // fails.
            System.setSecurityManager(null);
        }
        assertFalse(dialog.isShowing());
        assertFalse(KeyValueStore.getBoolean("PRIVACY_POLICY", false));
    }
}
