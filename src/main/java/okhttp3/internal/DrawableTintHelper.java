/*
 * Turns a color state list and a blend mode into a color filter for a drawable's current state, or
 * returns null when either of those two inputs is null.
 */
package okhttp3.internal;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public final class DrawableTintHelper {

    public static PorterDuffColorFilter createTintFilter(Drawable drawable, ColorStateList colorStateList, PorterDuff.Mode mode) {
        if(colorStateList == null || mode == null) {
            return null;
        }
        // The color is looked up for drawable.getState(), with 0 (fully transparent) used when no
        // state in the list matches. The drawable must be non-null once both other inputs are
        // present.
        return new PorterDuffColorFilter(colorStateList.getColorForState(drawable.getState(), 0), mode);
    }
}
