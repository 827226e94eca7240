package okhttp3.internal;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.graphics.drawable.IconCompat;

/**
 * Thin class: stands for androidx.core.content.pm.ShortcutInfoCompat (core 1.3.2) under its short
 * name; the app uses only its Builder, as f3.a. Each method hands on to the real one.
 */
public final class f3 {

    private f3() {
    }

    /** ShortcutInfoCompat.Builder */
    public static class a extends ShortcutInfoCompat.Builder {

        public a(Context context, String id) {
            super(context, id);
        }

        /** setShortLabel(CharSequence) */
        public a b(CharSequence shortLabel) {
            setShortLabel(shortLabel);
            return this;
        }

        /** setLongLabel(CharSequence) */
        public a a(CharSequence longLabel) {
            setLongLabel(longLabel);
            return this;
        }

        /** setIntent(Intent) */
        public a a(Intent intent) {
            setIntent(intent);
            return this;
        }

        /** setIcon(IconCompat) */
        public a a(IconCompat icon) {
            setIcon(icon);
            return this;
        }

        /** build() */
        public ShortcutInfoCompat a() {
            return build();
        }
    }
}
