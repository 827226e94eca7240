/*
 * An image view whose height follows its width. onMeasure takes the offered width and sets the
 * height to that width times aspectRatio, plus 60. aspectRatio is read once, at construction, from
 * a styled attribute.
 */
package com.pellato.filmix.Widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class GridImageView extends AppCompatImageView {

    /**
     * Holds one attribute, which applyAttributes reads at index 0 as a dimension.
     */
    public static final int[] ATTRS = new int[]{64};

    /**
     * Stays 1 unless the attribute is set, because getDimension is also given 1 as its default.
     */
    float aspectRatio = 1;

    public GridImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    public GridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme()
                .obtainStyledAttributes(attrs, ATTRS, 0, 0);
        try {
            aspectRatio = typedArray.getDimension(0, 1f);

        } finally {
            typedArray.recycle();
        }
    }

    // Height is the width scaled by the aspect ratio, plus 60px
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 300 and aspectRatio 1.5 give 450 + 60 = 510. The width mode and the whole
        // height spec are ignored.
        int height = (int) (width * aspectRatio) + 60;
        setMeasuredDimension(width, height);
    }
}
