/*
 * Logs when the whole process goes to the background (onStop) and when it returns to the
 * foreground (onStart), as reported by the ProcessLifecycleOwner registration in GameTools.
 */
package com.velvabex.gametools.extra;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import util.Logger;

public class MyLifecycleObserver implements DefaultLifecycleObserver {
    @Override
    public void onStop(LifecycleOwner owner) {
        Logger.info("MLO", "应用退到后台");
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        Logger.info("MLO", "应用回到前台");
    }
}
