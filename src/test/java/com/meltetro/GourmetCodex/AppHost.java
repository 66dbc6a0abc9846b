/*
 * Test-side start-up and script simulation for MainActivity under Robolectric. start creates and
 * attaches every content provider declared in the package before building the activity, the order
 * a device uses, so providers that set up libraries have run before onCreate. fromScript runs a
 * call on its own thread, rethrows what it threw, then drains the main looper one task at a time
 * and collects each script that reached the WebView.
 */
package com.meltetro.GourmetCodex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part of the app's start: the manifest's providers first, then the launcher activity.
 */
public final class AppHost {
    public static ActivityController<MainActivity> start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            // As on a device, a provider of the app's own process gets the Application as context.
            ((ContentProvider) Class.forName(provider.name).getDeclaredConstructor().newInstance()).attachInfo(app, provider);
        }
        // setup drives the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Makes a call on a thread of its own, as the game's script does, then runs the UI tasks it
     * posted one at a time and returns each script that reached MainActivity's WebView.
     */
    public static List<String> fromScript(MainActivity activity, Runnable call) throws Throwable {
        // The one-slot array carries the thread's exception back, since a lambda cannot assign a
        // local variable.
        Throwable[] failure = new Throwable[1];
        Thread script = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        script.start();
        // join makes the call finish, and its write to failure visible, before the looper is run.
        script.join();
        if (failure[0] != null) {
            throw failure[0];
        }
        WebView webView = webView(activity);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        List<String> arrived = new ArrayList<>();
        while (!looper.isIdle()) {
            // Comparing the last evaluated script before and after each task picks out the script
            // that task ran; a task that repeats the previous script adds nothing.
            String before = shadowOf(webView).getLastEvaluatedJavascript();
            looper.runOneTask();
            String after = shadowOf(webView).getLastEvaluatedJavascript();
            if (after != null && !after.equals(before)) {
                arrived.add(after);
            }
        }
        return arrived;
    }

    public static WebView webView(MainActivity activity) {
        // Relies on MainActivity setting the WebView as the first child of the content view.
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
