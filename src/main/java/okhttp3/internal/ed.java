package okhttp3.internal;

import android.content.Context;

/**
 * The id FilmixMain's grid passes to the profile screen (its list passes the id unchanged); the
 * code shows no change to it, so it is given back as it is.
 */
public class ed {
    public static String a(Context context, String id) {
        return id;
    }
}
