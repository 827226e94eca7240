/*
 * Holds one ad format name taken from an AdFormatSource and exposes it in lowercase or as an el
 * constant. The name is fixed at construction, and every method reads it without changing it.
 */
package okhttp3.internal;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class AdFormat {
    private final String format;

    AdFormat(AdFormatSource adFormatSource, AdInfo adInfo) {
        this.format = adFormatSource.format;
    }

    public final Set<String> asLowerSet() {
        Set<String> hashSet = new HashSet<>();
        // Locale.ROOT keeps the lowercasing independent of the device locale, so "INTERSTITIAL"
        // becomes "interstitial" on any device.
        hashSet.add(this.format.toLowerCase(Locale.ROOT));
        return hashSet;
    }

    public final String toLowerString() {
        return this.format.toLowerCase(Locale.ROOT);
    }

    public final com.google.android.gms.internal.ads.el toAdFormat() {
        char c;
        // Matching is exact and case-sensitive: "REWARDED" gives 3 and then el.j, while "rewarded"
        // or any unknown name gives 65535 and falls to el.c.
        switch (this.format) {
            case "NATIVE":
                c = 2;
                break;
            case "INTERSTITIAL":
                c = 1;
                break;
            case "REWARDED":
                c = 3;
                break;
            case "BANNER":
                c = 0;
                break;
            default:
                c = 65535;
                break;
        }
        switch (c) {
            case 0:
                return com.google.android.gms.internal.ads.el.d;
            case 1:
                return com.google.android.gms.internal.ads.el.f;
            case 2:
                return com.google.android.gms.internal.ads.el.i;
            case 3:
                return com.google.android.gms.internal.ads.el.j;
            default:
                return com.google.android.gms.internal.ads.el.c;
        }
    }
}
