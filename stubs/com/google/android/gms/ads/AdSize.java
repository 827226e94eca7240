package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in: Play-services ads' AdSize (a = getHeightInPixels, b = getWidthInPixels), not served
 * here; only the members the tree's copies call.
 */
public final class AdSize {
    public int a(Context context) {
        return 0;
    }

    public int b(Context context) {
        return 0;
    }
}
