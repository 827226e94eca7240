package com.google.android.gms.internal.ads;

/**
 * Stand-in: Play-services ads' internal Function under its obfuscated name, not served here; only
 * the members the tree's copies call.
 */
public interface cs2 {
    Object a(Object input);
}
