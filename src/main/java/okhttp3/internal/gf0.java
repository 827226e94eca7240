package okhttp3.internal;

import android.content.Context;

/**
 * Start-up hook of the main screens (FilmixMain, RezkaMain), called from onCreate after the
 * permission, update and domain calls. Its callers use no result and nothing in the code says
 * what it does, so there is nothing to run here.
 */
public class gf0 {
    public static void a(Context context) {
    }
}
