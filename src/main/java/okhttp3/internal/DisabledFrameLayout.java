/*
 * Declares a deprecated FrameLayout built with a null Context, whose overridden view-tree,
 * visibility and touch methods each throw instead of running.
 */
package okhttp3.internal;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

@Deprecated
public final class DisabledFrameLayout extends FrameLayout {
    protected DisabledFrameLayout() {
        super(null);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // throw null raises a NullPointerException, because throwing a null reference is itself a
        // null dereference; the five methods below do the same.
        throw null;
    }

    @Override
    public void bringChildToFront(View child) {
        throw null;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        throw null;
    }

    @Override
    public void removeAllViews() {
        throw null;
    }

    @Override
    public void removeView(View view) {
        throw null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        throw null;
    }
}
