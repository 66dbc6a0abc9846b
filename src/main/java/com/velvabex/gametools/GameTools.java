/*
 * Holds the single GameTools instance, created in a static initializer, which wires up app startup
 * and the splash flow. init runs from AutoInitProvider.onCreate. It sets up KeyValueStore,
 * registers activity and process lifecycle observers, and builds a MainActivityManager from the
 * manifest's MainActivity meta-data. showSplash runs a PrivacyPolicyDialog check on that manager's
 * main activity and passes the outcome to onSplashFinished. getActivityResolver and showSplash
 * both read _activityResolver, so init must finish before either is used.
 */
package com.velvabex.gametools;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.velvabex.gametools.extra.MyLifecycleObserver;

import app.bridge.JsBridge;
import app.privacy.ActivityLifecycleListener;
import app.privacy.MainActivityManager;
import app.privacy.PrivacyPolicyDialog;

import storage.KeyValueStore;

import util.AppUtil;
import util.Logger;

// 该类是一个单例类
public final class GameTools {

    private static final GameTools INSTANCE;
    static {
        INSTANCE = new GameTools();
    }

    public static GameTools getInstance()
    {
        return INSTANCE;
    }

    private MainActivityManager _activityResolver;
    private boolean _splashShown = false;

    /**
     * A true result runs the after-splash script through JsBridge. A false result exits the app
     * through AppUtil.
     */
    static private void onSplashFinished(boolean result) {
        if(result) {
            JsBridge.evaluate("AppProxy.afterSplashAd();console.log('Splash is end.');");
        } else {
            AppUtil.exitApp();
        }
    }

    void init(Context context)
    {
        Logger.debug("GTCore", "Auto init.");
        Application app = (Application) context;
        Logger.debug("GTCore", "PackageName is " + app.getPackageName());
        KeyValueStore.init(app);
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new MyLifecycleObserver());

        try {
            ApplicationInfo applicationInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString yields null when the MainActivity key is absent. If the manifest
            // declares no meta-data at all, metaData itself is null and this line throws.
            _activityResolver = new MainActivityManager(applicationInfo.metaData.getString("MainActivity"));
        }catch (PackageManager.NameNotFoundException ne) {
            // A failed lookup of the app's own package is rethrown unchecked, so startup fails
            // instead of going on without a resolver.
            throw new RuntimeException(ne);
        }
    }
    private GameTools()
    {
    }

    public MainActivityManager getActivityResolver() {
        return _activityResolver;
    }

    public void showSplash() {
        // The flag is set before the dialog opens, so showSplash acts at most once in the
        // process's lifetime.
        if(_splashShown) return;
        _splashShown = true;
        PrivacyPolicyDialog dlg = new PrivacyPolicyDialog();
        dlg.checkPrivacyPolicy(_activityResolver.getMainActivity(), GameTools::onSplashFinished);
    }
}
