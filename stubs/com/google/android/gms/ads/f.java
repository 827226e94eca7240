package com.google.android.gms.ads;

/**
 * Stand-in: Play-services ads' AdRequest under its obfuscated name (a = Builder, a.a() = build),
 * not served here; only the members the tree's copies call.
 */
public class f {
    public static class a {
        public f a() {
            return new f();
        }
    }
}
