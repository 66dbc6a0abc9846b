/*
 * Checks the retry path. When the served folder is empty, OAIDHelper shows an alert with a retry
 * button. After the certificate is copied in, pressing retry fetches it and delivers the
 * ANDROID_ID value. The server must keep running across both attempts, so the test calls serve
 * itself instead of OaidHost.getOAID, which stops its server after the first result.
 */
package com.velvabex.oaidhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;

import com.meltetro.GourmetCodex.AppHost;
import com.meltetro.GourmetCodex.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OaidRetryTest {
    @Test
    public void missingCertificateOffersARetryThatDelivers() throws Exception {
        MainActivity activity = AppHost.start().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "77c0e4a1b29d3f58");
        Path folder = Files.createTempDirectory("certs");
        HttpServer server = OaidHost.serve(folder);
        try {
            OaidHost result = new OaidHost();
            OAIDHelper.getOAID(activity, result);
            AlertDialog dialog = null;
            // The alert appears some time after the request, so the test polls: every 50 ms it
            // runs pending main-looper tasks and looks for the dialog, for at most 200 rounds,
            // about ten seconds.
            for (int i = 0; i < 200 && dialog == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                dialog = ShadowAlertDialog.getLatestAlertDialog();
            }
            assertTrue(dialog.isShowing());
            assertEquals("提示", shadowOf(dialog).getTitle().toString());
            assertEquals("设备标识证书获取失败", shadowOf(dialog).getMessage().toString());
            Button retry = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            assertEquals("重试", retry.getText().toString());

            // The file is put in place before the click, so the retried request finds it.
            Files.copy(Paths.get("stubs/certs/com.meltetro.GourmetCodex.cert.pem"),
                    folder.resolve("com.meltetro.GourmetCodex.cert.pem"));
            retry.performClick();
            // The dialog hands the click to its listener through the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            result.await();
            assertTrue(result.success);
            assertEquals("77c0e4a1b29d3f58", result.oaid);
        } finally {
            server.stop(0);
        }
    }
}
