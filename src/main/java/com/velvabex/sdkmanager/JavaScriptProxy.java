/*
 * Holds static entry points for script code. Each one replies by return value, often JSON text, or
 * by invoking script callbacks named by string id through JsBridge. Device-facing calls reach the
 * current main activity through GameTools' MainActivityManager, so they need GameTools.init to
 * have run and a main activity to be present. Many ad, loading and analytics entry points are
 * empty or only log. getSystemInfoSync mixes real display sizes with fixed values, and
 * getLaunchOptionsSync returns constants only.
 */
package com.velvabex.sdkmanager;

import android.app.Activity;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.JsBridge;
import app.callback.CallbackNotifier;
import app.callback.StatusCallback;

import com.velvabex.gametools.GameTools;

import storage.KeyValueStore;

import util.Logger;
import util.ToastUtil;

public class JavaScriptProxy {
    /**
     * Replies through successCallback with a JSON object holding one "code" field, then fires
     * completeCallback with no payload.
     */
    public static void login(String successCallback, String failCallback, String completeCallback) {
        final String UUIDKEY = "LOCAL_USER_UUID";
        JSONObject itemObject = new JSONObject();
        try {
            // The value is read from KeyValueStore under LOCAL_USER_UUID. A new random UUID is
            // generated on every call as the fallback argument, because the argument is evaluated
            // before the store is consulted.
            itemObject.put("code", KeyValueStore.getString(UUIDKEY, UUID.randomUUID().toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsBridge.callCallback(successCallback, itemObject);
        JsBridge.callCallback(completeCallback);
    }

    /**
     * These entry points and the similar ones below take their arguments but do nothing beyond, at
     * most, a debug log.
     */
    public  static void showLoading(String title){}
    public  static void hideLoading(){}
    public  static void showModal(String title, String content, String showCancel, String cancelText, String confirmText)
    {
        Logger.debug("Proxy", "showModal " + content);
    }
    public  static void updateAPK(String params){}
    public  static void setUserId(String userId)
    {
        Logger.debug("Proxy", "setUserId:" + userId);
    }

    public static void sendEvent(String event, String label){

    }

    public  static void showBanner(String adids){}
    public  static void hideBanner(){}
    public  static void showRewardVideoAd(String adids, String callbackid)
    {
        Logger.debug("Proxy", "try to show reward video ad.");
        // Each status change reported to this StatusCallback is forwarded to the script callback
        // named callbackid.
        CallbackNotifier.notifyDefault(new StatusCallback() {
            @Override
            public void onStatusChanged(boolean reward, boolean start, int type) {
                JSONObject rewardAdObj = new JSONObject();
                try {
                    // Example: reward=true, start=true, type=3 yields
                    // {"shown":true,"reward":true,"errorCode":0,"errorMsg":"","ecpm":3}. errorCode
                    // and errorMsg are always 0 and empty, and ecpm carries the type value.
                    rewardAdObj.put("shown", start);
                    rewardAdObj.put("reward", reward);
                    rewardAdObj.put("errorCode", 0);
                    rewardAdObj.put("errorMsg", "");
                    rewardAdObj.put("ecpm", type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JsBridge.callCallback(callbackid, rewardAdObj);
                // When start is false, a toast tells the user that no ad is available. The Chinese
                // text is used when getLanguage contains "zh", for example "zh-CN", and English
                // otherwise.
                if(!start) {
                    showToast(getLanguage().contains("zh") ? "暂无合适的广告，请稍后再试" : "No ads, please try again later.");
                }
            }
        });
    }
    public  static void showInterstitialAd(){}
    public  static void showNativeAd(String params){}
    public  static void hideNativeAd(){}
    public  static void showFullScreenVideoAd(){}
    /**
     * The result is fixed at false, whatever state any ad is in.
     */
    public  static boolean isRewardVideoAdReady(){
        return false;
    }
    public  static void jumpLeisureSubject(){
        Logger.debug("Proxy", "jumpLeisureSubject");
        // Looks up a class by a fixed name at runtime and calls its jumpLeisureSubject method with
        // a null receiver, which works only if that method is static and takes no arguments. A
        // missing class or method, an access failure, or an exception thrown by the method is only
        // logged.
        try {
            Class clazz = Class.forName("com.velvabex.oppo.oppogamecenter.OppoGameCenter");
            Method method = clazz.getMethod("jumpLeisureSubject");
            method.invoke(null);
        }catch (ClassNotFoundException | NoSuchMethodException |  IllegalAccessException |  InvocationTargetException e){
            Logger.info("JavaScriptProxy", e.toString()); //异常处理
        }
    }
    public  static void loadOppoNative(String adId){
        Logger.debug("Proxy", "load oppo native ad " + adId);
    }
    public  static void closeOppoNativeAd(String adId){
        Logger.debug("Proxy", "close oppo native ad " + adId);
    }
    public  static void reportOppoNativeAdClick(String adId){
        Logger.debug("Proxy", "report oppo native ad click" + adId);
    }
    public  static void reportOppoNativeAdShow(String adId){
        Logger.debug("Proxy", "report oppo native ad show " + adId);
    }
    public static void exitApplication(){}

    // 解决简单功能的接口

    // 中转到JavaScriptBridge的方法调用
    public static String getPlatform() {
        return JsBridge.flushPendingScripts();
    }

    public static String getPackageName() {
        // Like the other device calls below, this needs getMainActivity to return a non-null
        // activity.
        return GameTools.getInstance().getActivityResolver().getMainActivity().getApplicationContext().getPackageName();
    }

    public static void vibrateShort()
    {
        Activity activity = GameTools.getInstance().getActivityResolver().getMainActivity();
        Vibrator vibrator = (Vibrator)activity.getSystemService(Service.VIBRATOR_SERVICE);
        // Vibrator.vibrate(long) takes milliseconds, so this is a 15 ms pulse.
        vibrator.vibrate(15L);
    }

    public static void vibrateLong()
    {
        Activity activity = GameTools.getInstance().getActivityResolver().getMainActivity();
        Vibrator vibrator = (Vibrator)activity.getSystemService(Service.VIBRATOR_SERVICE);
        // This is a 400 ms pulse.
        vibrator.vibrate(400L);
    }

    public static void vibrate(int time)
    {
        Activity activity = GameTools.getInstance().getActivityResolver().getMainActivity();
        Vibrator vibrator = (Vibrator)activity.getSystemService(Service.VIBRATOR_SERVICE);
        // The int argument is widened to long and used as a duration in milliseconds.
        vibrator.vibrate(time);
    }

    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        // Joins language and country with a hyphen. An English/US default locale gives "en-US",
        // and a locale without a country gives "en-". Locale.CHINA has no effect on %s
        // substitution.
        return String.format(Locale.CHINA, "%s-%s", locale.getLanguage(), locale.getCountry());
    }

    public static void setClipboardData(String data) {
        Activity activity = GameTools.getInstance().getActivityResolver().getMainActivity();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Service.CLIPBOARD_SERVICE);
        // The "simple text" label is only the clip's description. getClipboardData reads back only
        // the item's text.
        ClipData clip = ClipData.newPlainText("simple text", data);
        clipboard.setPrimaryClip(clip);
    }

    public static String getClipboardData() {
        Activity activity = GameTools.getInstance().getActivityResolver().getMainActivity();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Service.CLIPBOARD_SERVICE);
        // coerceToText turns non-text items, such as a URI, into text. The platform may return no
        // clip to an app that is not in focus, which ends in an empty string.
        ClipData clip = clipboard.getPrimaryClip();
        // Only the first clip item is read, as text. A missing or empty clip returns an empty string.
        if(clip != null && clip.getItemCount() > 0) return clip.getItemAt(0).coerceToText(activity).toString();
        return "";
    }

    public static void showToast(String msg) {
        // Accepts either plain text or a JSON object string. A message starting with "{" is
        // parsed, and its "title" field is shown. If parsing fails or title is missing, the raw
        // message is shown. Example: {"title":"Saved"} shows "Saved", while Saved is shown as is.
        // msg must not be null.
        String finMsg = msg;
        if(msg.startsWith("{")) {
            try {
                JSONObject json = new JSONObject(msg);
                finMsg = json.getString("title");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ToastUtil.showToast(finMsg,1500);
    }

    public static String getSystemInfoSync() {
        JSONObject json = new JSONObject();
        try {
            Activity activity = GameTools.getInstance().getActivityResolver().getMainActivity();

            // Width and height are the activity's display metrics in pixels. They are reused as
            // both screen and window sizes, while pixelRatio, statusBarHeight and SDKVersion are
            // fixed and version and appName stay empty.
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            int displayWidth = metrics.widthPixels;
            int displayHeight = metrics.heightPixels;
            json.put("SDKVersion", "1.0.0");
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("pixelRatio", 1);
            json.put("platform", "Android");
            json.put("screenHeight", displayHeight);
            json.put("screenWidth", displayWidth);
            json.put("statusBarHeight", 0);
            json.put("system", "Android");
            json.put("version", "");
            json.put("windowHeight", displayHeight);
            json.put("windowWidth", displayWidth);
            json.put("appName", "");
            // safeArea starts as the full display with zero insets. It is overwritten only on API
            // 28 and above, when the decor view is attached so its root insets are non-null and
            // the window reports a display cutout.
            JSONObject safeArea = new JSONObject();
            safeArea.put("left", 0);
            safeArea.put("right", 0);
            safeArea.put("top", 0);
            safeArea.put("bottom", 0);
            safeArea.put("width", displayWidth);
            safeArea.put("height", displayHeight);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                if (windowInsets != null) {
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if (displayCutout != null) {//分别为左、上、右、下边距离屏幕的距离
                        safeArea.put("left", displayCutout.getSafeInsetLeft());
                        safeArea.put("right", displayCutout.getSafeInsetRight());
                        safeArea.put("top", displayCutout.getSafeInsetTop());
                        safeArea.put("bottom", displayCutout.getSafeInsetBottom());
                        // Width and height subtract opposite insets. Example: a 1080x2340 display
                        // with a top inset of 80 and other insets of 0 gives width 1080 and height
                        // 2340-80-0 = 2260.
                        safeArea.put("width", displayWidth - displayCutout.getSafeInsetLeft() - displayCutout.getSafeInsetRight());
                        safeArea.put("height", displayHeight - displayCutout.getSafeInsetTop() - displayCutout.getSafeInsetBottom());
                    }
                }
            }
            json.put("safeArea", safeArea);
        }catch (JSONException ex)
        {
            // On a JSON error, the fields added so far are kept and that partial object is still
            // returned.
            ex.printStackTrace();
        }
        Logger.debug("Proxy", "SystemInfo:" + json.toString());
        return json.toString();
    }
    public static String getLaunchOptionsSync() {
        // Every value here is a constant, so the result never reflects how the app was started.
        // Example output:
        // {"query":{"channel":...,"appId":...,"distributionChannel":...},"scene":0}.
        JSONObject json = new JSONObject();
        try {
            JSONObject query = new JSONObject();
            query.put("channel", "krq_mssz=android");
            query.put("appId", "android_mssz_taptap");
            query.put("distributionChannel", "AndroidOfficial");
            json.put("query", query);
            json.put("scene", 0);
        }catch (JSONException ex)
        {
            ex.printStackTrace();
        }
        Logger.debug("Proxy", "LaunchOption:" + json.toString());
        return json.toString();
    }
}
