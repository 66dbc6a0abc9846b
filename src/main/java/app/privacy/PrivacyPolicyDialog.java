/*
 * Asks for privacy consent once and remembers the answer. If the stored PRIVACY_POLICY flag is
 * true, the callback gets true immediately on the calling thread. Otherwise a non-cancelable
 * dialog is built on the UI thread, with two clickable, highlighted titles that open the agreement
 * and policy pages. Agreeing stores the flag and reports true. Declining only reports false, so
 * the dialog appears again on the next check.
 */
package app.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import app.bridge.LayoutIds;
import app.bridge.StyleIds;
import app.bridge.ViewIds;
import storage.KeyValueStore;

public class PrivacyPolicyDialog {

    /**
     * Package-private because UserAgreementSpan and PrivacyPolicySpan read these fields when
     * clicked.
     */
    String userAgreementUrl = "https://docs.example/EXTRAFILE/yhxy.html";
    String privacyPolicyUrl = "https://docs.example/EXTRAFILE/privacy.html";

    private static void onAgree(Dialog dialog, PrivacyDecisionCallback privacyDecisionCallback, View view) {
        dialog.dismiss();
        // The flag is written before the callback, so a check made from inside the callback
        // already sees consent.
        KeyValueStore.putBoolean("PRIVACY_POLICY", true);
        privacyDecisionCallback.onDecision(true);
    }

    private static void onDecline(Dialog dialog, PrivacyDecisionCallback privacyDecisionCallback, View view) {
        dialog.dismiss();
        // Nothing is stored on decline, so the stored flag stays false.
        privacyDecisionCallback.onDecision(false);
    }

    private void showDialog(Activity activity, PrivacyDecisionCallback privacyDecisionCallback) {
        Dialog dialog = new Dialog(activity, StyleIds.styleId);
        dialog.setContentView(LayoutIds.layoutId);
        // With both cancel paths disabled, the agree and cancel views are the only ways to close
        // the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView cancelText = dialog.findViewById(ViewIds.cancelButtonId);
        TextView agreeText = dialog.findViewById(ViewIds.agreeButtonId);
        SpannableString spannableString = new SpannableString("    我们非常重视您的个人信息和隐私保护为了更好地保护您的个人权益，在您使用我们的产品前，请务必审慎阅读《用户协议》、《隐私政策》内的所有条款，如您对以上协议有任何疑问，可与我们客户服务部门联系，我们会给予您必要的帮助。");
        // 53..59 and 60..66 cover the two bracketed document titles; editing the text shifts them
        spannableString.setSpan(new UserAgreementSpan(this, activity), 53, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each title gets a white background and a colored foreground over the same range as its
        // clickable span.
        spannableString.setSpan(new BackgroundColorSpan(Color.WHITE), 53, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF1CC5F")), 53, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new PrivacyPolicySpan(this, activity), 60, 66, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new BackgroundColorSpan(Color.WHITE), 60, 66, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF1CC5F")), 60, 66, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Normal alignment is applied across the whole text, from 0 to its length.
        spannableString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView messageText = dialog.findViewById(ViewIds.contentTextId);
        messageText.setText(spannableString);
        // Without LinkMovementMethod, the ClickableSpans would not receive taps.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the color flash that appears while a span is pressed.
        messageText.setHighlightColor(Color.TRANSPARENT);
        agreeText.setOnClickListener(v -> onAgree(dialog, privacyDecisionCallback, v));
        cancelText.setOnClickListener(v -> onDecline(dialog, privacyDecisionCallback, v));
    }


    public void checkPrivacyPolicy(Activity activity, PrivacyDecisionCallback privacyDecisionCallback) {
        if (KeyValueStore.getBoolean("PRIVACY_POLICY", false)) {
            privacyDecisionCallback.onDecision(true);
        } else {
            // runOnUiThread runs the dialog at once if the caller is already on the UI thread;
            // otherwise it posts it.
            activity.runOnUiThread(() -> showDialog(activity, privacyDecisionCallback));
        }
    }

    /**
     * Receives true for stored or newly given consent and false when the user declines.
     */
    public interface PrivacyDecisionCallback {
        void onDecision(boolean accepted);
    }
}
