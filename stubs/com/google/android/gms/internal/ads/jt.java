package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

/**
 * Stand-in: Play-services ads' internal ad view delegate under its obfuscated name, not served
 * here; only the members the tree's copies call.
 */
public interface jt {
    AdListener b();

    AdSize c();

    String e();

    void a(AdListener listener);

    void a(AdSize[] sizes);

    void a(String adUnitId);
}
