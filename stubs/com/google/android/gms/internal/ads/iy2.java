package com.google.android.gms.internal.ads;

/**
 * Stand-in: Play-services ads' internal AsyncFunction under its obfuscated name, not served here;
 * only the members the tree's copies call.
 */
public interface iy2<I, O> {
    lz2 a(Object input);
}
