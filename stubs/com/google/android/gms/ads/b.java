package com.google.android.gms.ads;

/**
 * Stand-in: Play-services ads' AdFormat under its obfuscated name, not served here; only the
 * members the tree's copies call.
 */
public enum b {
    a, b
}
