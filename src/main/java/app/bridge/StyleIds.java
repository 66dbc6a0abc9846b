/*
 * Holds the style resource id that the privacy dialog passes as its Dialog theme.
 */
package app.bridge;

public abstract class StyleIds {
    public static int styleId = 2131624286;
}
