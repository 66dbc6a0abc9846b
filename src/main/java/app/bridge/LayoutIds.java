/*
 * Holds the layout resource id that the privacy dialog sets as its content.
 */
package app.bridge;

public abstract class LayoutIds {
    public static int layoutId = 2131427358;
}
