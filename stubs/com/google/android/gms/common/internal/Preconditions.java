package com.google.android.gms.common.internal;

/**
 * Stand-in: Play-services basement's Preconditions, not served here; only the members the tree's
 * copies call.
 */
public final class Preconditions {
    public static <T> T checkNotNull(T reference) {
        return n.a(reference);
    }
}
