/*
 * A clickable span that, when tapped, opens the owning dialog's user agreement URL in the stored
 * activity through AppUtil.openUrl.
 */
package app.privacy;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

import util.AppUtil;

class UserAgreementSpan extends ClickableSpan {
    final PrivacyPolicyDialog owner;
    final Activity activity;

    UserAgreementSpan(PrivacyPolicyDialog privacyPolicyDialog, Activity activity) {
        super();
        this.owner = privacyPolicyDialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The URL is read from the owner on each click rather than being copied when the span is
        // built.
        AppUtil.openUrl(activity, owner.userAgreementUrl);
    }
}
