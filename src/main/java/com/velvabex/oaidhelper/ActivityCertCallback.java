/*
 * Adapts a certificate setup result to the OAID flow. It keeps the activity and the caller's
 * callback so that onCertResult can hand both to OAIDHelper.deliverInitResult.
 */
package com.velvabex.oaidhelper;

import android.app.Activity;

public final class ActivityCertCallback implements OAIDHelper.CertCallback {
    public final Activity activity;
    private final OAIDHelper.OAIDCallback callback;

    public ActivityCertCallback(Activity activity, OAIDHelper.OAIDCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onCertResult(boolean success) {
        OAIDHelper.deliverInitResult(this.activity, this.callback, success);
    }
}
