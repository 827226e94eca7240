/*
 * Acts as a Drawable that hands drawing, state, tint, bounds, level, alpha, size and padding to
 * another Drawable held in a replaceable field. The wrapper registers itself as the inner
 * drawable's callback, so the inner drawable's invalidate and schedule requests come back out as
 * the wrapper's own and reach whatever host holds the wrapper. Tint, mirroring and hotspot calls
 * go through DrawableCompat. Most methods use the field directly, so a wrapper must hold a
 * non-null drawable before it is drawn or queried.
 */
package okhttp3.internal;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableWrapper extends Drawable implements Drawable.Callback {
    /**
     * The inner drawable; each change goes through setWrapped so the callback link stays correct.
     */
    private Drawable wrapped;

    public Drawable getWrapped() {
        return this.wrapped;
    }

    /**
     * Unhooks the old drawable first so its later invalidations no longer reach this wrapper, then
     * hooks the new one; null is accepted for either the old or the new drawable.
     */
    public void setWrapped(Drawable toWrap) {
        Drawable drawable = this.wrapped;
        if (drawable != null) {
            drawable.setCallback(null);
        }
        this.wrapped = toWrap;
        Drawable drawable2 = this.wrapped;
        if (drawable2 != null) {
            drawable2.setCallback(this);
        }
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // Because of the short-circuit, the inner drawable is told only when the wrapper's own
        // visibility did not change.
        return super.setVisible(visible, restart) || this.wrapped.setVisible(visible, restart);
    }

    @Override
    public int[] getState() {
        return this.wrapped.getState();
    }

    @Override
    public Drawable getCurrent() {
        return this.wrapped.getCurrent();
    }

    @Override
    public void setAutoMirrored(boolean mirrored) {
        // DrawableCompat adapts these calls to the platform level, so the wrapper never calls the
        // newer Drawable methods on older devices itself.
        DrawableCompat.setAutoMirrored(this.wrapped, mirrored);
    }

    @Override
    public boolean isAutoMirrored() {
        return DrawableCompat.isAutoMirrored(this.wrapped);
    }

    @Override
    public void jumpToCurrentState() {
        this.wrapped.jumpToCurrentState();
    }

    @Override
    public void setChangingConfigurations(int configs) {
        this.wrapped.setChangingConfigurations(configs);
    }

    @Override
    public int getChangingConfigurations() {
        return this.wrapped.getChangingConfigurations();
    }

    @Override
    public void setDither(boolean dither) {
        this.wrapped.setDither(dither);
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        this.wrapped.setFilterBitmap(filter);
    }

    @Override
    public void setTint(int tint) {
        DrawableCompat.setTint(this.wrapped, tint);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        DrawableCompat.setTintList(this.wrapped, tint);
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        DrawableCompat.setTintMode(this.wrapped, tintMode);
    }

    @Override
    public void setHotspot(float x, float y) {
        DrawableCompat.setHotspot(this.wrapped, x, y);
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        DrawableCompat.setHotspotBounds(this.wrapped, left, top, right, bottom);
    }

    @Override
    public boolean setState(int[] stateSet) {
        return this.wrapped.setState(stateSet);
    }

    @Override
    public boolean isStateful() {
        return this.wrapped.isStateful();
    }

    /**
     * Goes through setWrapped so the callback link exists from construction onward.
     */
    public DrawableWrapper(Drawable toWrap) {
        setWrapped(toWrap);
    }

    @Override
    public int getIntrinsicWidth() {
        return this.wrapped.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return this.wrapped.getIntrinsicHeight();
    }

    @Override
    public int getMinimumWidth() {
        return this.wrapped.getMinimumWidth();
    }

    @Override
    public int getMinimumHeight() {
        return this.wrapped.getMinimumHeight();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // Ignores which drawable asked and schedules on the wrapper's own callback, which is how
        // the inner drawable's animation frames reach the host.
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }

    @Override
    public void draw(Canvas canvas) {
        this.wrapped.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Keeps the inner bounds equal to the wrapper's each time setBounds changes them.
        this.wrapped.setBounds(bounds);
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Returns the inner drawable's answer, so a redraw follows only when the inner drawable
        // itself reacts to the new level.
        return this.wrapped.setLevel(level);
    }

    @Override
    public void setAlpha(int alpha) {
        this.wrapped.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        this.wrapped.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return this.wrapped.getOpacity();
    }

    @Override
    public Region getTransparentRegion() {
        return this.wrapped.getTransparentRegion();
    }

    @Override
    public boolean getPadding(Rect padding) {
        return this.wrapped.getPadding(padding);
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Re-issues the inner drawable's invalidation as the wrapper's own, so the host redraws
        // the wrapper.
        invalidateSelf();
    }
}
