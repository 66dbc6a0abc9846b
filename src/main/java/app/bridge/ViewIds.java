/*
 * Holds the view ids the privacy dialog looks up for its two buttons and message text.
 */
package app.bridge;

public abstract class ViewIds {
    public static int cancelButtonId = R.id.cancelTextView;
    public static int agreeButtonId = R.id.agreeTextView;
    public static int contentTextId = R.id.contentTextView;
}
