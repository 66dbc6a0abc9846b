/*
 * Runs JavaScriptProxy's static bridge methods under Robolectric against a started MainActivity,
 * and checks what reaches the script side and what the device services record. Asynchronous
 * methods run through AppHost.fromScript, and each test checks the callback scripts it returns, in
 * order, against the CALLBACK pattern. Synchronous getters are called directly and checked against
 * shadows for toast, vibrator, clipboard, log and window insets. The default Locale is global to
 * the process, so any test that changes it relies on the After hook to restore it.
 */
package com.velvabex.sdkmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.InsetsState;
import android.view.ViewRootImpl;

import com.meltetro.GourmetCodex.AppHost;
import com.meltetro.GourmetCodex.MainActivity;

import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JavaScriptProxyTest {
    /**
     * The whole script must match: group 1 is the callback id and group 2 is the raw argument
     * after the first comma. For example, callCallback("ok",{"code":"x"}) gives "ok" and
     * {"code":"x"}, and a call with no argument leaves group 2 null.
     */
    private static final Pattern CALLBACK = Pattern.compile("AppProxy\\.PROXY\\.callCallback\\(\"(\\w+)\"(?:,(.*))?\\)");
    /** The script calls getPlatform once per process, before the calls below. */
    private static boolean platformAsked;
    /**
     * JUnit builds a new instance for each test, so this field holds the locale from before that
     * test changed it.
     */
    private final Locale defaultLocale = Locale.getDefault();
    private MainActivity activity;

    @Before
    public void startApp() throws Throwable {
        activity = AppHost.start().get();
        // The flag is static, so only the first test run in this class makes the call, and later
        // tests start after it.
        if (!platformAsked) {
            AppHost.fromScript(activity, JavaScriptProxy::getPlatform);
            platformAsked = true;
        }
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(defaultLocale);
    }

    private static Matcher callback(String script) {
        Matcher matcher = CALLBACK.matcher(script);
        // Passing the script as the message shows the unexpected text when the match fails.
        assertTrue(script, matcher.matches());
        return matcher;
    }

    @Test
    public void loginSendsACodeThenCompletes() throws Throwable {
        List<String> arrived = AppHost.fromScript(activity, () -> JavaScriptProxy.login("ok", "fail", "done"));
        // Exactly two scripts are expected: the success callback with a code, then the completion
        // callback, and the fail id never appears.
        assertEquals(2, arrived.size());
        Matcher success = callback(arrived.get(0));
        assertEquals("ok", success.group(1));
        // fromString throws if the code is not in UUID form, so this line is the assertion.
        UUID.fromString(new JSONObject(success.group(2)).getString("code"));
        assertEquals("AppProxy.PROXY.callCallback(\"done\")", arrived.get(1));
    }

    @Test
    public void rewardVideoAdReportsNoAdInTheUsersLanguage() throws Throwable {
        // The no-ad toast text follows the default locale, so the test switches the locale between
        // the two calls.
        Locale.setDefault(Locale.CHINA);
        List<String> arrived = AppHost.fromScript(activity, () -> JavaScriptProxy.showRewardVideoAd("ids", "reward"));
        Matcher result = callback(arrived.get(0));
        assertEquals("reward", result.group(1));
        JSONObject json = new JSONObject(result.group(2));
        assertFalse(json.getBoolean("shown"));
        assertFalse(json.getBoolean("reward"));
        // When no ad is available, the result still reports errorCode 0 and an empty message, and
        // the reason is given only by the toast.
        assertEquals(0, json.getInt("errorCode"));
        assertEquals("", json.getString("errorMsg"));
        assertEquals(0, json.getInt("ecpm"));
        assertEquals("暂无合适的广告，请稍后再试", ShadowToast.getTextOfLatestToast());

        Locale.setDefault(Locale.US);
        AppHost.fromScript(activity, () -> JavaScriptProxy.showRewardVideoAd("ids", "reward"));
        assertEquals("No ads, please try again later.", ShadowToast.getTextOfLatestToast());
        assertFalse(JavaScriptProxy.isRewardVideoAdReady());
    }

    @Test
    public void toastShowsPlainTextOrAJsonTitle() throws Throwable {
        // Each pair is input and expected toast: plain text is shown as is, and a JSON title is
        // unwrapped. Text that fails to parse, or JSON with no title, falls back to the raw input.
        String[][] cases = {{"hello", "hello"}, {"{\"title\":\"Saved\"}", "Saved"}, {"{broken", "{broken"}, {"{\"x\":1}", "{\"x\":1}"}};
        for (String[] c : cases) {
            AppHost.fromScript(activity, () -> JavaScriptProxy.showToast(c[0]));
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void packageLanguageAndClipboard() {
        assertEquals("com.meltetro.GourmetCodex", JavaScriptProxy.getPackageName());
        Locale.setDefault(Locale.US);
        // The tag is language, a hyphen, then country, so a locale with no country, such as "fr",
        // keeps the trailing hyphen.
        assertEquals("en-US", JavaScriptProxy.getLanguage());
        Locale.setDefault(new Locale("fr"));
        assertEquals("fr-", JavaScriptProxy.getLanguage());

        // An empty clipboard gives "" rather than null.
        assertEquals("", JavaScriptProxy.getClipboardData());
        JavaScriptProxy.setClipboardData("copied");
        assertEquals("copied", JavaScriptProxy.getClipboardData());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // A clip that holds only a URI still comes back as its string form.
        clipboard.setPrimaryClip(ClipData.newRawUri("link", Uri.parse("https://example.com/invite")));
        assertEquals("https://example.com/invite", JavaScriptProxy.getClipboardData());
    }

    @Test
    public void vibrationsLastTheirTime() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        JavaScriptProxy.vibrateShort();
        // The shadow keeps only the latest duration, so each call is checked right after it runs.
        assertEquals(15, shadowOf(vibrator).getMilliseconds());
        JavaScriptProxy.vibrateLong();
        assertEquals(400, shadowOf(vibrator).getMilliseconds());
        JavaScriptProxy.vibrate(250);
        assertEquals(250, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void systemInfoAndLaunchOptions() throws Exception {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        JSONObject info = new JSONObject(JavaScriptProxy.getSystemInfoSync());
        assertEquals(metrics.widthPixels, info.getInt("screenWidth"));
        assertEquals(metrics.heightPixels, info.getInt("screenHeight"));
        assertEquals(metrics.widthPixels, info.getInt("windowWidth"));
        assertEquals(metrics.heightPixels, info.getInt("windowHeight"));
        assertEquals("Android", info.getString("platform"));
        assertEquals(1, info.getInt("pixelRatio"));
        // With no cutout, the safe area spans the full width.
        assertEquals(metrics.widthPixels, info.getJSONObject("safeArea").getInt("width"));

        // A display cutout narrows the safe area by its insets.
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        // Copying the current state keeps its other inset sources and replaces only the cutout.
        InsetsState state = new InsetsState(root.getInsetsController().getState(), true);
        // The safe insets are left 10, top 80, right 20 and bottom 40, so the safe area is top 80,
        // width W−(10+20) = W−30 and height H−(80+40) = H−120.
        state.setDisplayCutout(new DisplayCutout(Insets.of(10, 80, 20, 40), null, new Rect(100, 0, 200, 80), null, null));
        root.getInsetsController().onStateChanged(state);
        // Idling the main looper applies the dispatched insets before getSystemInfoSync reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject safeArea = new JSONObject(JavaScriptProxy.getSystemInfoSync()).getJSONObject("safeArea");
        assertEquals(80, safeArea.getInt("top"));
        assertEquals(metrics.widthPixels - 30, safeArea.getInt("width"));
        assertEquals(metrics.heightPixels - 120, safeArea.getInt("height"));

        JSONObject options = new JSONObject(JavaScriptProxy.getLaunchOptionsSync());
        assertEquals("AndroidOfficial", options.getJSONObject("query").getString("distributionChannel"));
        assertEquals(0, options.getInt("scene"));
    }

    @Test
    public void leisureSubjectWithoutTheGameCentreOnlyLogs() {
        // No game-centre class is on the test classpath, so the call must only log
        // ClassNotFoundException under this tag and must not throw.
        JavaScriptProxy.jumpLeisureSubject();
        assertTrue(ShadowLog.getLogsForTag("_[K]_JavaScriptProxy").stream()
                .anyMatch(log -> log.msg.contains("ClassNotFoundException")));
    }
}
