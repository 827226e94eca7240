/*
 * Lays out and measures only its first child, centering it inside itself and sizing itself from
 * that child or, when there is no visible child, from the configured ad size. The listener, size
 * and unit id are read and written through the wrapped adView field, and the measured size is
 * always capped by the parent's measure specs.
 */
package okhttp3.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.ads.eh0;
import com.google.android.gms.internal.ads.jt;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

public final class AdViewContainer extends ViewGroup {
    /**
     * Every getter and setter here forwards to this object and returns its result unchanged.
     */
    @NotOnlyInitialized
    private jt adView;

    @RecentlyNonNull
    public AdListener getAdListener() {
        return this.adView.b();
    }

    /**
     * May return null, and onMeasure treats null as a zero size.
     */
    @RecentlyNullable
    public AdSize getAdSize() {
        return this.adView.c();
    }

    @RecentlyNonNull
    public String getAdUnitId() {
        return this.adView.e();
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only child index 0 is placed; any further children get no layout here.
        View childAt = getChildAt(0);
        // Visibility 8 is View.GONE, so a gone child is skipped and keeps its previous position.
        if (!(childAt == null || childAt.getVisibility() == 8)) {
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            // Centers the child with integer division, so the offset rounds down: a 300-wide
            // container and a 250-wide child give childLeft 25, and a 301-wide container also
            // gives 25, leaving the odd pixel on the right.
            int childLeft = ((right - left) - measuredWidth) / 2;
            int childTop = ((bottom - top) - measuredHeight) / 2;
            childAt.layout(childLeft, childTop, measuredWidth + childLeft, measuredHeight + childTop);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        View childAt = getChildAt(0);
        // With no visible child there is nothing to measure, so the size comes from getAdSize,
        // converted with this view's context.
        if (childAt == null || childAt.getVisibility() == 8) {
            AdSize adSize = null;
            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                eh0.b("Unable to retrieve ad size.", e);
            }
            if (adSize != null) {
                Context context = getContext();
                width = adSize.b(context);
                height = adSize.a(context);
            } else {
                height = 0;
                width = 0;
            }
        } else {
            // The child is measured against the parent's specs, and its measured size becomes the
            // wanted size.
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            width = childAt.getMeasuredWidth();
            height = childAt.getMeasuredHeight();
        }
        // The suggested minimum is a floor, then resolveSize fits the result to each spec: EXACTLY
        // takes the spec size, AT_MOST takes the smaller of the two, and UNSPECIFIED keeps the
        // wanted size.
        setMeasuredDimension(ViewGroup.resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec), ViewGroup.resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    protected AdViewContainer() {
        super(null);
    }

    public void setAdListener(@RecentlyNonNull AdListener listener) {
        this.adView.a(listener);
    }

    public void setAdSize(@RecentlyNonNull AdSize adSize) {
        // The single size is wrapped in a one-element array.
        this.adView.a(new AdSize[]{adSize});
    }

    public void setAdUnitId(@RecentlyNonNull String adUnitId) {
        this.adView.a(adUnitId);
    }
}
