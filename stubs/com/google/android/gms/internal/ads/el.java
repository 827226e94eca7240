package com.google.android.gms.internal.ads;

/**
 * Stand-in: Play-services ads' internal ad format enum under its obfuscated name, not served here;
 * only the members the tree's copies call.
 */
public enum el {
    c, d, f, i, j
}
