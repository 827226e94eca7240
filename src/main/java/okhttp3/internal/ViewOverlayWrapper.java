/*
 * Adapts a View's ViewOverlay to DrawableOverlay. The overlay is fetched once in the constructor,
 * and add and remove calls go straight to it.
 */
package okhttp3.internal;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOverlay;

class ViewOverlayWrapper implements DrawableOverlay {
  private final ViewOverlay overlay;

  ViewOverlayWrapper(View view) {
    overlay = view.getOverlay();
  }

  @Override
  public void addDrawable(Drawable drawable) {
    overlay.add(drawable);
  }

  @Override
  public void removeDrawable(Drawable drawable) {
    overlay.remove(drawable);
  }
}
