package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;
import java.lang.ref.WeakReference;


/**
 * Helper class for drawables that need to draw text.
 *
 */
public class n {
    /** Callback to be notified when the text appearance changes. */
    public interface b {
        /** Called when the appearance of the text has changed. */
        void a();

        int[] getState();

        boolean onStateChange(int[] state);
    }

    /**
     * Anti-aliased paint shared by all measuring and drawing; the text appearance writes its font,
     * size and colors into it.
     */
    @NonNull private final TextPaint a = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    @NonNull
    private final TextAppearanceFontCallback b =
            new TextAppearanceFontCallback() {
                // Either outcome of the font callback marks the cached width stale and notifies
                // the listener, so the text is measured again with the paint's new state.
                @Override
                public void onFontRetrievalFailed(int i) {
                    n.this.d = true;
                    b callback = n.this.e.get();
                    if (callback != null) {
                        callback.a();
                    }
                }

                @Override
                public void onFontRetrieved(@NonNull Typeface typeface, boolean fontResolvedSynchronously) {
                    // A font resolved synchronously arrives while a(TextAppearance, Context) is still
                    // running, and that method sets d and notifies afterwards itself.
                    if (fontResolvedSynchronously) {
                        return;
                    }

                    n.this.d = true;
                    b callback = n.this.e.get();
                    if (callback != null) {
                        callback.a();
                    }
                }
            };

    @Nullable private TextAppearance f;

    private float c;
    /**
     * Starts true so the first a(String) call always measures.
     */
    private boolean d = true;

    /**
     * Held weakly so this helper does not keep the callback alive; an empty reference just means
     * nobody is notified.
     */
    @NonNull private WeakReference<b> e = new WeakReference<>(null);

    public n(@Nullable b callback) {
        a(callback);
    }

    /**
     * Null text measures as 0.
     */
    private float a(@Nullable CharSequence text) {
        return (text == null) ? 0 : a.measureText(text, 0, text.length());
    }

    /**
     * Returns the cached width while d is false, even if the text differs, so callers must call
     * a(true) whenever the text changes.
     */
    public float a(String text) {
        if (!d) {
            return c;
        }
        c = a((CharSequence) text);
        d = false;
        return c;
    }

    @Nullable
    public TextAppearance a() {
        return f;
    }

    /**
     * Update the {@link TextPaint} used to paint the text. This needs to be called before
     * preparing the string or attempting to paint.
     */
    public void a(Context context) {
        // Requires a text appearance to be set first; with f null this throws
        // NullPointerException.
        f.updateDrawState(context, a, b);
    }

    /**
     * Set the callback that is notified when the text appearance changes.
     */
    public void a(@Nullable b callback) {
        this.e = new WeakReference<>(callback);
    }

    /**
     * Set the text appearance that should be applied to the text paint. This needs to be
     * called before preparing the string or attempting to paint.
     *
     * @see #a()
     */
    public void a(@Nullable TextAppearance textAppearance, Context context) {
        // Setting the same instance again does nothing and sends no notification.
        if (this.f != textAppearance) {
            this.f = textAppearance;

            if (textAppearance != null) {
                textAppearance.updateMeasureState(context, a, b);

                b originalCallback = e.get();
                if (originalCallback != null) {
                    // The paint's drawableState is filled before the second call, so that call
                    // sees the callback's current state.
                    a.drawableState = originalCallback.getState();
                }
                textAppearance.updateDrawState(context, a, b);
                d = true;
            }

            // Also runs when the appearance is cleared to null, so the listener hears about that
            // change too.
            b newCallback = e.get();
            if (newCallback != null) {
                newCallback.a();
                newCallback.onStateChange(newCallback.getState());
            }
        }
    }

    /**
     * Passing true forces the next a(String) to remeasure.
     */
    public void a(boolean textWidthDirty) {
        this.d = textWidthDirty;
    }

    public TextPaint b() {
        return a;
    }
}
