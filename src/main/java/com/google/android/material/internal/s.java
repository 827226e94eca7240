package com.google.android.material.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An ImageButton that exposes the visibility that was last chosen by callers in {@link
 * #getUserSetVisibility()}.
 */
@SuppressLint({"AppCompatCustomView"})
public class s extends ImageButton {

    // Last visibility chosen by callers, as opposed to what getVisibility() reports after internal
    // changes.
    private int b;

    public s(Context context) {
        this(context, null);
    }

    public s(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public s(
            Context context,
            AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Start from the visibility the view was created with.
        b = getVisibility();
    }

    // With fromUser false the view changes visibility without overwriting b, so internal hiding
    // does not lose the caller's choice.
    public final void a(int visibility, boolean fromUser) {
        super.setVisibility(visibility);
        if (fromUser) {
            b = visibility;
        }
    }

    /**
     * @return The visibility value that was last chosen by callers of {@link
     * #setVisibility(int)}. The value returned could differ from the value reported by {@link
     * #getVisibility()} if the actual visibility has been overridden by its own logic.
     */
    public final int getUserSetVisibility() {
        return b;
    }

    @Override
    public void setVisibility(int visibility) {
        // Every public setVisibility call counts as a caller's choice.
        a(visibility, true);
    }
}
