/*
 * Checks the two links in the privacy dialog's content text. Each link is a span over its
 * bracketed title, and clicking it starts an ACTION_VIEW intent whose data is a URL held by the
 * span's owner: userAgreementUrl for the user agreement, privacyPolicyUrl for the privacy policy.
 */
package app.privacy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.widget.TextView;

import com.meltetro.GourmetCodex.AppHost;
import com.meltetro.GourmetCodex.MainActivity;
import com.velvabex.sdkmanager.JavaScriptProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.bridge.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class PrivacyLinksTest {
    @Test
    public void eachLinkOpensItsDocument() throws Throwable {
        MainActivity activity = AppHost.start().get();
        AppHost.fromScript(activity, JavaScriptProxy::getPlatform);
        TextView content = ShadowDialog.getLatestDialog().findViewById(ViewIds.contentTextId);
        // The cast requires the dialog to set its content as Spanned text, which getSpans needs.
        Spanned text = (Spanned) content.getText();

        // Takes the first span of this type found over the whole text.
        UserAgreementSpan userAgreement = text.getSpans(0, text.length(), UserAgreementSpan.class)[0];
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(userAgreement), text.getSpanEnd(userAgreement)).toString());
        userAgreement.onClick(content);
        // getNextStartedActivity removes the intent from the activity's record, so the second
        // lookup sees only the later start.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(userAgreement.owner.userAgreementUrl, opened.getDataString());

        PrivacyPolicySpan privacyPolicy = text.getSpans(0, text.length(), PrivacyPolicySpan.class)[0];
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(privacyPolicy), text.getSpanEnd(privacyPolicy)).toString());
        privacyPolicy.onClick(content);
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(privacyPolicy.owner.privacyPolicyUrl, opened.getDataString());
    }
}
