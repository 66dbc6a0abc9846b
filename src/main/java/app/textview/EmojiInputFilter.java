/*
 * Once EmojiCompat reports a successful load, replaces each inserted range with EmojiCompat's
 * processed copy; before that it returns null, which InputFilter treats as keeping the input
 * unchanged.
 */
package app.textview;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

/**
 * Runs typed text through EmojiCompat once it has loaded; until then the text passes unchanged.
 */
final class EmojiInputFilter implements InputFilter {

    EmojiInputFilter(TextView textView) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (!EmojiTransformationMethod.isEmojiLoaded()) {
            return null;
        }
        // Only the inserted range from start to end is processed, not the whole source.
        return EmojiCompat.get().process(source.subSequence(start, end));
    }
}
