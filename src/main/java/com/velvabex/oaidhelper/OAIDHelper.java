/*
 * Fetches the device OAID through MdidSdkHelper in two stages. While the static isCertInit flag is
 * false, a getOAID call loads the native library and downloads a PEM certificate on a background
 * thread, then installs it with InitCert. The certificate outcome flows through
 * ActivityCertCallback into deliverInitResult. That method initializes the SDK and then either
 * leaves the answer to OAIDListener's onSupport or reports failure to the caller itself. Failures
 * always reach the caller as onResult(false, "").
 */
package com.velvabex.oaidhelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * OAID Helper class.
 */

public class OAIDHelper {
    private static final String TAG = "_[K]_OAIDHelper";
    /**
     * This flag becomes true only when InitCert accepts a PEM, and it is assigned from the
     * download thread's callback. Until then, each getOAID call repeats the library load and the
     * download.
     */
    private static boolean isCertInit = false;
    /**
     * The single %s in this format pattern is replaced by the application's package name in
     * loadRemotePem. The field is package-private and non-final, so code in this package can
     * change the pattern.
     */
    static String certUrl = "https://certs.example/Android/OAIDCERT/%s.cert.pem";

    /**
     * Gives callers the final result: a success flag, plus the OAID on success or an empty string
     * on failure.
     */
    interface OAIDCallback {
        void onResult(boolean success, String result);
    }

    interface CertCallback {
        void onCertResult(boolean success);
    }

    /**
     * Receives the downloaded PEM text, or an empty string when the connection throws.
     */
    interface PemCallback {
        void onPemLoaded(String payload);
    }

    /**
     * A null supplier is reported as a failure with an empty string. Otherwise the supplier's OAID
     * is passed through as returned.
     */
    static void deliverOAID(OAIDCallback callback, IdSupplier supplier) {
        if(supplier == null)
            callback.onResult(false, "");
        else
            callback.onResult(true, supplier.getOAID());
    }

    static void deliverInitResult(Activity activity, OAIDCallback callback, boolean success) {
        // A failed certificate setup ends the flow here, before the SDK is touched.
        if(!success) {
            callback.onResult(false, "");
            return;
        }

        MdidSdkHelper.setGlobalTimeout(5000);
        // InitSdk returns a status code right away. The OAIDListener built here is the only route
        // by which a successful OAID reaches the caller.
        int cret = MdidSdkHelper.InitSdk(activity, false, new OAIDListener(callback));

        // Each known code is logged and mapped to a value from 0 to 5. Only the asynchronous code
        // returns early, leaving the answer entirely to OAIDListener. For example, the
        // device-not-supported code becomes 2, so the caller gets a failure below.
        switch (cret) {
            case 1008614:
                //获取接口是异步的
                Log.d(TAG, "result delay (async)");
                return;
            case 1008615:
                Log.w(TAG, "sdk call error");
                cret = 1;
                break;
            case 1008612:
                Log.w(TAG, "device not supported");
                cret = 2;
                break;
            case 1008611:
                Log.w(TAG, "manufacturer not supported");
                cret = 3;
                break;
            case 1008613:
                Log.w(TAG, "failed to load config file");
                cret = 4;
                break;
            case 1008616:
                Log.w(TAG, "cert not init or check not pass");
                cret = 5;
                break;
            // The synchronous success code maps to 0, so nothing is sent from this method. The
            // OAID has to arrive through OAIDListener.
            case 1008610:
                //获取接口是同步的
                Log.d(TAG, "result ok (sync)");
                cret = 0;
                break;
            default:
                // An unrecognized code keeps its raw value. Any nonzero value therefore also ends
                // as a failure below.
                Log.w(TAG, "getDeviceIds: unknown code: " + cret);
                break;
        }
        // Every code except the success code (0) and the early-returning async code produces
        // onResult(false, "").
        if(cret != 0)
            callback.onResult(false, "");
    }

    /**
     * Certificate setup comes first, then SDK init. The sync and failure results arrive on the
     * certificate download thread, or on the caller's once a certificate has been accepted.
     */
    public static void getOAID(Activity activity, OAIDCallback callback) {
        // ActivityCertCallback carries the activity and callback forward until the certificate
        // outcome is known.
        initEnvironment(activity, new ActivityCertCallback(activity, callback));
    }

    private static void initEnvironment(Activity activity, CertCallback callback) {
        // Once a certificate has been accepted, later calls skip straight to SDK init on the
        // caller's thread.
        if (!isCertInit) {
            try {
                System.loadLibrary("msaoaidsec");
                Log.d(TAG, "SDK Version " + MdidSdkHelper.SDK_VERSION_CODE);

                // This lambda runs on the download thread. A PEM left empty by a failed connection
                // is still handed to InitCert, whose result decides success. On a non-200 response
                // the lambda waits until a retry finally gets a response.
                loadRemotePem(activity, pem -> {
                    isCertInit = MdidSdkHelper.InitCert(activity, pem);
                    if (isCertInit) {
                        callback.onCertResult(true);
                    } else {
                        callback.onCertResult(false);
                        Log.w(TAG, "getDeviceIds: cert init failed");
                    }
                });
            } catch (RuntimeException e) {
                e.printStackTrace();
                callback.onCertResult(false);
            }
        } else {
            callback.onCertResult(true);
        }
    }
    /**
     * Reads with the platform default charset and ends every line with "\n", so CRLF line endings
     * come out as LF. After a read error, the text read so far is returned. The stream is closed
     * in all cases.
     */
    private static String inputStream2String(InputStream inputStream) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
    /**
     * Downloads a certificate named after the application's package on a new thread. On success
     * the callback runs on that thread, and gets an empty string if the connection fails.
     */
    static private void loadRemotePem(Activity activity, PemCallback callback) {
        // The blocking request runs off the calling thread because Android rejects network I/O on
        // the main thread.
        Thread httpThread = new Thread(() -> {
            try {
                // Locale.CHINA does not affect a plain %s string substitution. For example,
                // package com.example.app yields a URL ending in
                // OAIDCERT/com.example.app.cert.pem.
                HttpURLConnection conn = (HttpURLConnection) new URL(
                        String.format(Locale.CHINA, certUrl,
                                activity.getApplicationContext().getPackageName())
                ).openConnection();
                // The connect timeout is 5000 milliseconds.
                conn.setConnectTimeout(5000);
                conn.setRequestMethod("GET");
                // Only HTTP 200 counts as success. Any other status shows a retry dialog and does
                // not call the callback, so setup stays pending until the user retries.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream is = conn.getInputStream();
                    callback.onPemLoaded(inputStream2String(is));
                } else {
                    // Dialog work must run on the UI thread. The dialog, titled "Notice", says the
                    // device identifier certificate could not be fetched. Its single "Retry"
                    // button dismisses it and starts a new download thread with the same callback.
                    activity.runOnUiThread(() -> {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("设备标识证书获取失败").setTitle("提示");
                        builder.setPositiveButton("重试", (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                            loadRemotePem(activity, callback);
                        });
                        builder.create().show();
                    });
                }
            } catch (IOException e) {
                // Any IOException, such as a malformed URL or a connect timeout, ends here.
                e.printStackTrace();
                callback.onPemLoaded("");
            }
        });
        httpThread.start();
    }
    /**
     * Reads a PEM from the app's assets with the same line handling as inputStream2String. It
     * returns an empty string on any I/O error.
     */
    private static String loadPemFromAssetFile(Context ctx, String assetName){
        try {
            InputStream in = ctx.getAssets().open(assetName);
            BufferedReader bf = new BufferedReader(new InputStreamReader(in));
            StringBuilder out = new StringBuilder();
            String line;
            while ((line = bf.readLine()) != null) {
                out.append(line).append('\n');
            }
            return out.toString();
        }catch (IOException ex) {
            Log.e(TAG, "loadPemFromAssetFile failed");
        }
        return "";
    }
}
