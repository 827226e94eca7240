package com.google.android.gms.ads.internal;

/**
 * Stand-in: Play-services ads' internal service locator under its obfuscated name, not served
 * here; only the members the tree's copies call.
 */
public final class s {
    public static void d() {
    }
}
