package okhttp3.internal;

import android.content.Context;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;

/**
 * Thin class: stands for com.google.android.material.resources.TextAppearance (material 1.2.1)
 * under its short name. Each letter method hands on to the real one.
 */
public class ec0 extends TextAppearance {

    public ec0(Context context, int id) {
        super(context, id);
    }

    /** updateDrawState(Context, TextPaint, TextAppearanceFontCallback) */
    public void b(Context context, TextPaint textPaint, gc0 callback) {
        updateDrawState(context, textPaint, callback);
    }

    /** updateMeasureState(Context, TextPaint, TextAppearanceFontCallback) */
    public void c(Context context, TextPaint textPaint, gc0 callback) {
        updateMeasureState(context, textPaint, callback);
    }
}
