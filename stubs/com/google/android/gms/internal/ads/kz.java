package com.google.android.gms.internal.ads;

import android.os.IBinder;

/**
 * Stand-in: Play-services ads' internal remote service stub under its obfuscated name (a =
 * asInterface), not served here; only the members the tree's copies call.
 */
public final class kz {
    public static lz a(IBinder binder) {
        return null;
    }
}
