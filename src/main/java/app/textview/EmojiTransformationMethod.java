/*
 * Decorates another TransformationMethod: it applies the wrapped method first, or keeps the source
 * when there is none, then lets EmojiCompat process the result once the library is configured and
 * its load has succeeded. isEmojiLoaded is the gate that EmojiInputFilter also consults, so typed
 * and displayed text switch to emoji processing together. getOriginal lets callers unwrap the
 * decorator.
 */
package app.textview;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

/**
 * Wraps a TransformationMethod and runs its result through EmojiCompat once it has loaded.
 */
final class EmojiTransformationMethod implements TransformationMethod {

    private final TransformationMethod original;

    EmojiTransformationMethod(TransformationMethod original) {
        this.original = original;
    }

    /**
     * isConfigured is checked first because EmojiCompat.get() throws when no instance has been
     * configured.
     */
    static boolean isEmojiLoaded() {
        return EmojiCompat.isConfigured() && EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED;
    }

    TransformationMethod getOriginal() {
        return original;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        CharSequence text = original == null ? source : original.getTransformation(source, view);
        if (text == null || !isEmojiLoaded()) {
            return text;
        }
        return EmojiCompat.get().process(text);
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
        // Focus changes are forwarded only when a wrapped method exists.
        if (original != null) {
            original.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
        }
    }
}
