package com.google.android.gms.internal.ads;

/**
 * Stand-in: Play-services ads' internal request source under its obfuscated name, not served here;
 * only the members the tree's copies call.
 */
public interface up1 {
    lz2 a(tb0 input);
}
