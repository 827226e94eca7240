package com.google.android.gms.common.util;

import android.os.Build;

/**
 * Stand-in: Play-services basement's PlatformVersion under its obfuscated name (f = API 19+, k =
 * API 26+), not served here; only the members the tree's copies call.
 */
public final class m {
    public static boolean f() {
        return Build.VERSION.SDK_INT >= 19;
    }

    public static boolean k() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
