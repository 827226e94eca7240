package com.google.android.gms.internal.ads;

/**
 * Stand-in: Play-services ads' internal request parcel under its obfuscated name, not served here;
 * only the members the tree's copies call.
 */
public class tb0 {
}
