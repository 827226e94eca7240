package ru.dalsanix.khd.app.Extensions;

import android.content.Context;

/**
 * Opens the support ad from the Donate screen. The ad library is not part of this build, so no
 * ad is shown and nothing is granted.
 */
public class AdsLauncher {
    public static void launch(Context context) {
    }
}
