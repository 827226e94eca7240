package com.google.android.gms.ads;

/**
 * Stand-in: Play-services ads' AdListener, not served here; only the members the tree's copies
 * call.
 */
public abstract class AdListener {
}
