package com.pellato.global.helpers;

import android.content.Context;

/**
 * Start-up remote configuration, called first thing by SplashScreen. The code gives no
 * configuration URL and no caller reads a configured value, so there is nothing to load.
 */
public class Startup {
    public static void loadRemoteConfig(Context context) {
    }
}
