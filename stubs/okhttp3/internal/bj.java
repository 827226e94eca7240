package okhttp3.internal;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.engine.Resource;

/**
 * Stand-in: Glide 4.11's resource.drawable.NonOwnedDrawableResource (package-private in the served
 * jar), not served here; only the members the tree's copies call.
 */
final class bj {
    static Resource<Drawable> wrap(Drawable drawable) {
        return drawable == null ? null : new SimpleResource<>(drawable);
    }
}
