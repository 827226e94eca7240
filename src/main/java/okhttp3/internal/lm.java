package okhttp3.internal;

import android.content.Context;

/**
 * The screens' ads/premium hook. Screens call a(Context) from onCreate/onStart, and
 * a(Context, boolean) on the return from the player (every third return for series, as their
 * ad counters show). The ad library is not part of this build, so no ad is shown, and the
 * premium state stays unpaid: a(Context) answers false, which keeps the searches' title filter
 * in force.
 */
public class lm {
    /** Whether the user has premium access; always false here. */
    public static boolean a(Context context) {
        return false;
    }

    /** The point after playback where an interstitial would be shown; nothing to show here. */
    public static void a(Context context, boolean afterSeries) {
    }
}
