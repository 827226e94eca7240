/*
 * Contract for loading a model of type T into an ImageView.
 */
package okhttp3.internal;

import android.widget.ImageView;

public interface ImageLoader<T> {
    void loadInto(ImageView imageView, T model);
}
