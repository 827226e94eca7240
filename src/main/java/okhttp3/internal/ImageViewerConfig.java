/*
 * Holds the settings for an image viewer over a list of items of type T: the list, the loader for
 * those items, and display options, each read back through a getter. The constructor rejects a
 * null list or loader through Kotlin intrinsics and sets the non-zero defaults. Fields the
 * constructor leaves alone keep Java defaults of null, zero or false.
 */
package okhttp3.internal;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public final class ImageViewerConfig<T> {
    private int backgroundColor;
    private final xh0<T> imageLoader;
    private vh0 onPageChangeListener;
    private wh0 pageTransformer;
    private int[] padding;
    private int padding2;
    private final List<T> images;
    private boolean loop;
    private boolean zoomable;
    private boolean interactive;
    private View container;
    private int position;
    private ImageView imageView;

    public ImageViewerConfig(List<? extends T> images, xh0<T> imageLoader) {
        Intrinsics.checkParameterIsNotNull(images, "images");
        Intrinsics.checkParameterIsNotNull(imageLoader, "imageLoader");
        // The list is kept as given, not copied, so later changes by the caller show through
        // getImages.
        this.images = (List<T>) images;
        this.imageLoader = imageLoader;
        // Opaque black in ARGB.
        this.backgroundColor = 0xFF000000;
        this.padding = new int[4];
        // Interaction, zoom and looping start enabled.
        this.interactive = true;
        this.zoomable = true;
        this.loop = true;
    }

    public final int getBackgroundColor() {
        return this.backgroundColor;
    }

    /**
     * Returns the stored array itself, so a caller can change the padding in place.
     */
    public final int[] getPadding() {
        return this.padding;
    }

    public final wh0 getPageTransformer() {
        return this.pageTransformer;
    }

    public final xh0<T> getImageLoader() {
        return this.imageLoader;
    }

    public final int getPosition() {
        return this.position;
    }

    public final List<T> getImages() {
        return this.images;
    }

    public final vh0 getOnPageChangeListener() {
        return this.onPageChangeListener;
    }

    public final View getContainer() {
        return this.container;
    }

    public final boolean isInteractive() {
        return this.interactive;
    }

    public final int getSelectedIndex() {
        return this.padding2;
    }

    public final ImageView getImageView() {
        return this.imageView;
    }

    public final boolean isLoop() {
        return this.loop;
    }

    public final boolean isZoomable() {
        return this.zoomable;
    }
}
