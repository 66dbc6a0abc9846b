/*
 * Holds one public, mutable static int resource id field.
 */
package app.resources;

public abstract class ResourceIds {
    public static int themeId = 2131558427;
}
