/*
 * Checks that ResourceHelper resolves resources against a given context: the dialog background is
 * a GradientDrawable with the expected fill, agree_background has the expected default colour, and
 * button_text gives one colour when pressed and another by default.
 */
package app.res;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bridge.R;

@RunWith(RobolectricTestRunner.class)
public class ResourceHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void drawableResolvesAgainstTheContext() {
        GradientDrawable drawable = (GradientDrawable) ResourceHelper.getDrawable(context, R.drawable.privacy_dialog_background);
        assertEquals(0xFFFFFFFF, drawable.getColor().getDefaultColor());
    }

    @Test
    public void colorStateListsGiveTheirColoursForTheirStates() {
        assertEquals(0xFF2E7D32, ResourceHelper.getColorStateList(context, R.color.agree_background).getDefaultColor());
        ColorStateList text = ResourceHelper.getColorStateList(context, R.color.button_text);
        // With only state_pressed in the state set, the pressed entry is chosen; 0 is returned
        // only when no entry matches.
        assertEquals(0xFFFFF59D, text.getColorForState(new int[]{android.R.attr.state_pressed}, 0));
        assertEquals(0xFFFFFFFF, text.getDefaultColor());
    }
}
