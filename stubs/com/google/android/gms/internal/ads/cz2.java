package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

/**
 * Stand-in: Play-services ads' internal futures helper under its obfuscated name, not served here;
 * only the members the tree's copies call.
 */
public final class cz2 {
    public static lz2 a(lz2 input, Object function, Executor executor) {
        return input;
    }
}
