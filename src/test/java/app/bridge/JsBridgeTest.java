/*
 * Checks JsBridge's queueing. Scripts sent before the script thread first calls
 * JavaScriptProxy.getPlatform are held, and that call releases them in order. It also returns
 * "Android" and opens the privacy dialog on the main activity. After that, callCallback builds an
 * AppProxy.PROXY.callCallback script at once, quoting strings and escaping quotes, backslashes and
 * newlines. Each step goes through AppHost.fromScript, which returns the scripts that reached the
 * WebView.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import com.meltetro.GourmetCodex.AppHost;
import com.meltetro.GourmetCodex.MainActivity;
import com.velvabex.sdkmanager.JavaScriptProxy;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    @Test
    public void scriptsWaitForGetPlatformThenRunAtOnce() throws Throwable {
        MainActivity activity = AppHost.start().get();
        String[] platform = new String[1];

        // An empty list shows that evaluate only queued the two scripts; nothing reached the
        // WebView yet.
        assertEquals(Collections.emptyList(), AppHost.fromScript(activity, () -> {
            JsBridge.evaluate("first()");
            JsBridge.evaluate("second()");
        }));
        // The getPlatform round delivers both held scripts, in the order they were sent.
        assertEquals(Arrays.asList("first()", "second()"),
                AppHost.fromScript(activity, () -> platform[0] = JavaScriptProxy.getPlatform()));
        assertEquals("Android", platform[0]);

        // The first getPlatform shows the privacy dialog on the main activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ContextThemeWrapper context = (ContextThemeWrapper) dialog.getContext();
        assertSame(activity, context.getBaseContext());
        assertEquals(StyleIds.styleId, context.getThemeResId());
        assertEquals("同意", ((TextView) dialog.findViewById(ViewIds.agreeButtonId)).getText().toString());
        assertEquals("不同意", ((TextView) dialog.findViewById(ViewIds.cancelButtonId)).getText().toString());

        // After that scripts run at once, with string arguments escaped.
        assertEquals(Arrays.asList("AppProxy.PROXY.callCallback(\"ok\",\"a\",3,true)", "AppProxy.PROXY.callCallback(\"done\")",
                        "AppProxy.PROXY.callCallback(\"said\",\"\\\"hi\\\" C:\\\\ \\n\")"),
                AppHost.fromScript(activity, () -> {
                    // Numbers and booleans are written bare and strings quoted; a call with only a
                    // name passes a single argument.
                    JsBridge.callCallback("ok", "a", 3, true);
                    JsBridge.callCallback("done");
                    // The quotes, backslash and newline in this argument appear in the script as
                    // backslash escapes, as the third expected script shows.
                    JsBridge.callCallback("said", "\"hi\" C:\\ \n");
                }));
    }
}
