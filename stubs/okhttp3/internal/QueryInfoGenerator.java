package okhttp3.internal;

import android.content.Context;

/**
 * Stand-in: Play-services ads' QueryInfo.generate, not served here; only the members the tree's
 * copies call.
 */
final class QueryInfoGenerator {
    static void generate(Context context, com.google.android.gms.ads.b format, com.google.android.gms.ads.f request, QueryInfoCallback callback) {
    }
}
