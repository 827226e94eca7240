/*
 * Loads a drawable by resource id, first through the AppCompat resource manager, which can inflate
 * vector drawables, and otherwise through plain ResourcesCompat loading. A process-wide flag turns
 * the first path off for good once its classes turn out to be missing, so later calls go straight
 * to the fallback.
 */
package okhttp3.internal;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.res.ResourcesCompat;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public final class DrawableLoader {
    /**
     * Volatile, so a switch-off made on one thread is seen by all others; nothing sets it back to
     * true.
     */
    private static volatile boolean vectorEnabled = true;

    public static Drawable getDrawable(Context context, int resId, Resources.Theme theme) {
        return loadDrawable(context, context, resId, theme);
    }

    public static Drawable getDrawable(Context context, Context resourceContext, int resId) {
        return loadDrawable(context, resourceContext, resId, null);
    }

    private static Drawable loadDrawable(Context context, Context resourceContext, int resId, Resources.Theme theme) {
        try {
            if (vectorEnabled) {
                return loadVector(resourceContext, resId, theme);
            }
        } catch (NoClassDefFoundError e) {
            vectorEnabled = false;
        } catch (IllegalStateException e) {
            // An IllegalStateException is rethrown when both contexts belong to the same package;
            // for another package the drawable is loaded through ContextCompat instead.
            if (context.getPackageName().equals(resourceContext.getPackageName())) {
                throw e;
            }

            return ContextCompat.getDrawable(resourceContext, resId);
        } catch (Resources.NotFoundException e) {
        }
        // Fall back to plain resource loading
        return loadFromResources(resourceContext, resId, theme == null ? resourceContext.getTheme() : theme);
    }

    private static Drawable loadFromResources(Context context, int resId, Resources.Theme  theme) {
        return ResourcesCompat.getDrawable(context.getResources(), resId, theme);
    }

    private static Drawable loadVector(Context context, int resId, Resources.Theme theme) {
        // With a theme, the context is wrapped so the drawable is inflated under that theme;
        // without one, the context's own theme applies.
        context = theme != null ? new ContextThemeWrapper(context, theme) : context;
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }
}
