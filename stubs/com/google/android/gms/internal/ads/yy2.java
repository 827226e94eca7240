package com.google.android.gms.internal.ads;

/**
 * Stand-in: Play-services ads' internal FutureCallback under its obfuscated name, not served here;
 * only the members the tree's copies call.
 */
public interface yy2<V> {
    void a(Throwable throwable);

    void b(Object result);
}
