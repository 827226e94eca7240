package com.google.android.gms.internal.ads;

/**
 * Stand-in: Play-services ads' internal logger under its obfuscated name, not served here; only
 * the members the tree's copies call.
 */
public final class eh0 {
    public static void b(String message, Throwable throwable) {
    }
}
