/*
 * Exercises EmojiTextViewHelper, which adds an EmojiInputFilter to a TextView's filters and wraps
 * its transformation in EmojiTransformationMethod. An enabled helper appends the filter once and
 * removes it from any position when disabled. It wraps the transformation once and leaves password
 * transformations alone. A helper made with false does nothing until EmojiCompat is configured.
 */
package app.textview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmojiTextViewHelperTest {
    private final TextView textView = new TextView(RuntimeEnvironment.getApplication());
    private final InputFilter caps = new InputFilter.AllCaps();
    private final InputFilter length = new InputFilter.LengthFilter(8);
    private final TransformationMethod singleLine = SingleLineTransformationMethod.getInstance();

    @After
    public void unconfigureEmojiCompat() {
        // EmojiCompat keeps a process-wide instance; resetting it to null stops one test's init
        // from leaking into the next.
        EmojiCompat.reset((EmojiCompat) null);
    }

    @Test
    public void enabledHelperAddsAndRemovesTheEmojiFilter() {
        EmojiTextViewHelper helper = new EmojiTextViewHelper(textView, true);
        // The emoji filter goes last, after the existing filters in their order.
        InputFilter[] filtered = helper.filterInputs(new InputFilter[]{caps, length});
        assertEquals(3, filtered.length);
        assertTrue(filtered[2] instanceof EmojiInputFilter);
        // An array that already holds an EmojiInputFilter comes back as the same array, so
        // repeated calls never add a second one.
        assertSame(filtered, helper.filterInputs(filtered));

        // The filter sits in the middle to show that removal finds it at any index, not only the
        // last.
        textView.setFilters(new InputFilter[]{caps, filtered[2], length});
        helper.setEnabled(false);
        assertArrayEquals(new InputFilter[]{caps, length}, textView.getFilters());
    }

    @Test
    public void enabledHelperWrapsTheTransformationOnceAndNeverAPassword() {
        EmojiTextViewHelper helper = new EmojiTextViewHelper(textView, true);
        textView.setTransformationMethod(singleLine);
        helper.updateTransformation(false);
        assertSame(singleLine, textView.getTransformationMethod());

        helper.setEnabled(true);
        // A second setEnabled(true) must not wrap the wrapper: getOriginal is still singleLine,
        // one level down.
        helper.setEnabled(true);
        assertSame(singleLine, ((EmojiTransformationMethod) textView.getTransformationMethod()).getOriginal());
        helper.setEnabled(false);
        assertSame(singleLine, textView.getTransformationMethod());

        PasswordTransformationMethod password = PasswordTransformationMethod.getInstance();
        textView.setTransformationMethod(password);
        helper.setEnabled(true);
        assertSame(password, textView.getTransformationMethod());
    }

    @Test
    public void fallbackHelperWaitsForEmojiCompat() {
        EmojiTextViewHelper helper = new EmojiTextViewHelper(textView, false);
        InputFilter[] filters = {caps};
        // Before EmojiCompat is configured, the fallback helper returns the very array it was
        // given.
        assertSame(filters, helper.filterInputs(filters));
        textView.setTransformationMethod(singleLine);
        helper.setEnabled(false);
        assertSame(singleLine, textView.getTransformationMethod());

        // Configured with a loader that loads nothing: calls now go through, with the recorded flag.
        EmojiCompat.init(new EmojiCompat.Config(callback -> { }) { });
        // The helper was built with false, so no emoji filter is appended yet.
        assertArrayEquals(filters, helper.filterInputs(filters));
        // Now setEnabled(true) both wraps the transformation and appends the filter on the
        // TextView itself.
        helper.setEnabled(true);
        assertTrue(textView.getTransformationMethod() instanceof EmojiTransformationMethod);
        assertTrue(textView.getFilters()[textView.getFilters().length - 1] instanceof EmojiInputFilter);
    }

    @Test
    public void textPassesUnchangedUntilEmojiCompatHasLoaded() {
        // The text ends in a surrogate pair, so it holds content that EmojiCompat would process if
        // loaded.
        SpannableString text = new SpannableString("hi \uD83D\uDE00");
        // A null result from an InputFilter means the input is kept as typed.
        assertNull(new EmojiInputFilter(textView).filter(text, 0, text.length(), new SpannableString(""), 0, 0));
        assertSame(text, new EmojiTransformationMethod(null).getTransformation(text, textView));
    }
}
