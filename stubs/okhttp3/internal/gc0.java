package okhttp3.internal;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Thin class: stands for com.google.android.material.resources.TextAppearanceFontCallback
 * (material 1.2.1) under its short name. Subclasses implement the letter methods; the real
 * callbacks hand on to them.
 */
public abstract class gc0 extends TextAppearanceFontCallback {

    /** onFontRetrievalFailed(int) */
    public abstract void a(int reason);

    /** onFontRetrieved(Typeface, boolean) */
    public abstract void a(Typeface typeface, boolean fontResolvedSynchronously);

    @Override
    public void onFontRetrievalFailed(int reason) {
        a(reason);
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        a(typeface, fontResolvedSynchronously);
    }
}
