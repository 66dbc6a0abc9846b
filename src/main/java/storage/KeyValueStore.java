/*
 * Wraps a single MMKV instance behind static string and boolean accessors. init must run once with
 * the Application before any get or put, because every accessor dereferences the static store
 * field.
 */
package storage;

import android.app.Application;

import com.tencent.mmkv.MMKV;

import util.AppUtil;

public abstract class KeyValueStore {
    /**
     * Null until init assigns it, so a call made before init fails with a NullPointerException.
     */
    private static MMKV store;

    public static String getString(String key, String defaultVal) {
        return store.getString(key, defaultVal);
    }

    public static boolean getBoolean(String key, boolean defaultVal) {
        return store.getBoolean(key, defaultVal);
    }

    public static void init(Application application) {
        MMKV.initialize(application);
        String packageName = application.getPackageName();
        // Store is named after the package and encrypted with the package name's MD5
        store = MMKV.mmkvWithID(packageName, 1, AppUtil.md5(packageName));
    }

    public static void putBoolean(String key, boolean value) {
        store.putBoolean(key, value);
    }
}
