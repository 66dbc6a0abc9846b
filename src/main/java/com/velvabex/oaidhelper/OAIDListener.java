/*
 * Bridges the SDK's IIdentifierListener to the caller's OAIDCallback. onSupport passes the
 * supplier to OAIDHelper.deliverOAID, which turns a null supplier into a failure.
 */
package com.velvabex.oaidhelper;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public final class OAIDListener implements IIdentifierListener {
    private final OAIDHelper.OAIDCallback callback;

    public OAIDListener(OAIDHelper.OAIDCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSupport(IdSupplier supplier) {
        OAIDHelper.deliverOAID(this.callback, supplier);
    }
}
