package com.google.android.gms.common.internal;

/**
 * Stand-in: Play-services basement's Preconditions under its obfuscated name, not served here;
 * only the members the tree's copies call.
 */
public final class n {
    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
