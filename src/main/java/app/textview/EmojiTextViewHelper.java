/*
 * Adds emoji handling to a TextView through one of two strategies chosen at construction, and the
 * public methods forward to that strategy. EmojiEnabledHelper adds or removes an EmojiInputFilter
 * and wraps or unwraps the view's transformation method according to its enabled flag.
 * EmojiFallbackHelper passes calls to an inner EmojiEnabledHelper only once EmojiCompat reports it
 * is configured. Until then it leaves filters and transformation unchanged and only records the
 * enabled flag.
 */
package app.textview;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.core.util.Preconditions;
import androidx.emoji2.text.EmojiCompat;

public final class EmojiTextViewHelper {

    private final EmojiHelperBase helper;

    public EmojiTextViewHelper(TextView textView, boolean enabled) {

        Preconditions.checkNotNull(textView, "textView cannot be null");

        // A false argument selects the fallback helper, which waits for EmojiCompat to be
        // configured.
        if (!enabled) {
            helper = new EmojiFallbackHelper(textView);
        } else {
            helper = new EmojiEnabledHelper(textView);
        }
    }

    public InputFilter[] filterInputs(InputFilter[] sourceInputs) {
        return helper.filterInputs(sourceInputs);
    }

    public void updateTransformation(boolean enabled) {
        helper.updateTransformation(enabled);
    }

    public void setEnabled(boolean enabled) {
        helper.setEnabled(enabled);
    }

    private static class EmojiEnabledHelper extends EmojiHelperBase {

        private final TextView textView;
        /**
         * One filter instance per helper, so repeated adds can detect it by identity.
         */
        private final EmojiInputFilter emojiFilter;
        /**
         * Read by filterInputs and selectTransformation, so it must be updated before either runs.
         */
        private boolean enabled;

        EmojiEnabledHelper(TextView textView) {

            this.textView = textView;
            enabled = true;

            emojiFilter = new EmojiInputFilter(textView);
        }

        private InputFilter[] addEmojiFilter(InputFilter[] source) {

            final int count = source.length;
            for (int i = 0; i < count; i++) {
                // The match is by identity with this helper's own filter. For example, [A, B]
                // becomes [A, B, E], while [A, E] is returned unchanged as the same array.
                if (source[i] == emojiFilter) {
                    return source;
                }
            }

            final InputFilter[] dest = new InputFilter[source.length + 1];
            System.arraycopy(source, 0, dest, 0, count);
            dest[count] = emojiFilter;

            return dest;
        }

        private SparseArray findEmojiFilters(InputFilter[] source) {

            // Keyed by array index. It matches any EmojiInputFilter by type, including one created
            // by another helper.
            final SparseArray inputs = new SparseArray(1);
            for (int i = 0; i < source.length; i++) {
                final InputFilter item = source[i];
                if (item instanceof EmojiInputFilter) {
                    inputs.put(i, item);
                }
            }

            return inputs;
        }

        private InputFilter[] removeEmojiFilters(InputFilter[] source) {
            final SparseArray emojiFilters = findEmojiFilters(source);

            // With no emoji filters present, the caller gets back the very same array.
            if (emojiFilters.size() == 0) {
                return source;
            }

            final int length = source.length;

            // For example, [A, E, B] yields {1: E}, so the result has length 2 and holds [A, B] in
            // their original order.
            final InputFilter[] result =
                    new InputFilter[source.length - emojiFilters.size()];

            int newIndex = 0;
            for (int i = 0; i < length; i++) {
                if (emojiFilters.indexOfKey(i) < 0) {
                    result[newIndex++] = source[i];
                }
            }

            return result;
        }

        private TransformationMethod unwrapTransformation(TransformationMethod transformationMethod) {
            if (transformationMethod instanceof EmojiTransformationMethod) {
                return ((EmojiTransformationMethod) transformationMethod).getOriginal();
            }
            return transformationMethod;
        }

        private void refreshFilters() {
            // Reads the view's current filters, adds or removes the emoji filter according to
            // enabled, and writes them back.
            final InputFilter[] sourceInputs = textView.getFilters();
            final InputFilter[] outputInputs = filterInputs(sourceInputs);
            textView.setFilters(outputInputs);
        }

        private TransformationMethod wrapTransformation(TransformationMethod transformationMethod) {
            // An already wrapped method is returned as is, so repeated calls never nest wrappers.
            if (transformationMethod instanceof EmojiTransformationMethod) {
                return transformationMethod;
            }
            // Password transformations are left unwrapped, so masked text is not given emoji
            // processing. A null method, by contrast, does get wrapped.
            if (transformationMethod instanceof PasswordTransformationMethod) {
                return transformationMethod;
            }
            return new EmojiTransformationMethod(transformationMethod);
        }

        @Override
        InputFilter[] filterInputs(InputFilter[] sourceInputs) {
            if (!enabled) {
                return removeEmojiFilters(sourceInputs);
            }
            return addEmojiFilter(sourceInputs);
        }

        @Override
        void updateTransformation(boolean enabled) {
            // A false argument changes nothing; it never unwraps an existing wrapper.
            if (enabled) {
                applyTransformation();
            }
        }

        @Override
        void setEnabled(boolean enabled) {
            // The flag is set first because both following steps read it to decide between
            // wrapping and unwrapping, and between adding and removing the filter.
            this.enabled = enabled;
            applyTransformation();
            refreshFilters();
        }

        /**
         * Records the flag without touching the view, so a later filterInputs or setEnabled call
         * applies it.
         */
        void setEnabledState(boolean enabled) {
            this.enabled = enabled;
        }

        void applyTransformation() {
            final TransformationMethod oldTransformationMethod = textView.getTransformationMethod();
            final TransformationMethod newTransformationMethod = selectTransformation(
                    oldTransformationMethod
            );
            textView.setTransformationMethod(newTransformationMethod);
        }

        TransformationMethod selectTransformation(TransformationMethod transformationMethod) {
            if (enabled) {
                return wrapTransformation(transformationMethod);
            } else {
                return unwrapTransformation(transformationMethod);
            }
        }
    }

    private static class EmojiFallbackHelper extends EmojiHelperBase {

        private final EmojiEnabledHelper emojiHelper;

        EmojiFallbackHelper(TextView textView) {
            emojiHelper = new EmojiEnabledHelper(textView);
        }

        /**
         * Checked on every call rather than cached, so behavior switches as soon as EmojiCompat
         * becomes configured. The recorded state still reaches the view only on the next forwarded
         * call.
         */
        private boolean isEmojiNotReady() {
            return !EmojiCompat.isConfigured();
        }

        @Override
        InputFilter[] filterInputs(InputFilter[] sourceInputs) {
            if (isEmojiNotReady()) {
                return sourceInputs;
            } else {
                return emojiHelper.filterInputs(sourceInputs);
            }
        }

        @Override
        void updateTransformation(boolean enabled) {
            if (isEmojiNotReady()) {
                return;
            }
            emojiHelper.updateTransformation(enabled);
        }

        @Override
        void setEnabled(boolean enabled) {
            if (isEmojiNotReady()) {
                // Only remember the state until emoji support is configured
                emojiHelper.setEnabledState(enabled);
            } else {
                emojiHelper.setEnabled(enabled);
            }

        }
    }

    /**
     * The contract both strategies implement: adjust a filter array, reapply the transformation,
     * and change the enabled state.
     */
    abstract static class EmojiHelperBase {

        abstract InputFilter[] filterInputs(InputFilter[] sourceInputs);

        abstract void updateTransformation(boolean enabled);

        abstract void setEnabled(boolean enabled);
    }
}
