/*
 * Uses a ContentProvider's onCreate as a startup hook that initializes the GameTools singleton
 * with the provider's context. Every data method is a no-op that returns null or zero.
 */
package com.velvabex.gametools;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.Objects;

// 自动化初始化库的类
public class AutoInitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        // requireNonNull makes a missing context fail here rather than inside init. init casts
        // this context to Application, so any other Context type throws ClassCastException.
        GameTools.getInstance().init(Objects.requireNonNull(getContext()));
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
