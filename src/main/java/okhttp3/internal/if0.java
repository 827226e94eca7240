package okhttp3.internal;

import android.content.Context;

/**
 * Called when a source screen starts an episode: Filmix item id, season, episode, translation.
 * The code names no store or endpoint for this record (the watched marks themselves are kept by
 * sx0.a), so nothing more is done here.
 */
public class if0 {
    public static void a(Context context, String id, String season, String episode, String translation) {
    }
}
