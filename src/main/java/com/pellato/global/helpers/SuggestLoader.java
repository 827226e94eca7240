package com.pellato.global.helpers;

import android.util.Log;

/**
 * Records that an item was opened for playback (key such as "f123" or "kp326", title, page path,
 * poster). The code names no store or endpoint for it, so the event is only logged.
 */
public class SuggestLoader {
    public static void logEvent(String key, String title, String path, String poster) {
        Log.d("SuggestLoader", key + " " + title);
    }
}
