/*
 * Looks up drawables and color state lists by resource id for a given Context.
 */
package app.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;

public abstract class ResourceHelper {
    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        // Drawables come from the appcompat ResourceManagerInternal singleton, while color state
        // lists go through ContextCompat.
        return ResourceManagerInternal.get().getDrawable(context, id);
    }

    public static ColorStateList getColorStateList(Context context, @ColorRes int id) {
        return ContextCompat.getColorStateList(context, id);
    }
}
