package com.google.android.gms.internal.ads;

/**
 * Stand-in: Play-services ads' internal remote service interface under its obfuscated name, not
 * served here; only the members the tree's copies call.
 */
public interface lz {
}
