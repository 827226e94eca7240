package okhttp3.internal;

import android.graphics.drawable.Drawable;

/**
 * Stand-in: Material's internal ViewOverlayImpl (package-private in the served jar), not served
 * here; only the members the tree's copies call.
 */
interface DrawableOverlay {
    void addDrawable(Drawable drawable);

    void removeDrawable(Drawable drawable);
}
