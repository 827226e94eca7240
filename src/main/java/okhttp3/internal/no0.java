package okhttp3.internal;

import android.content.Context;

/**
 * Whether ads were switched off by a purchase (the menus then hide their "ads off" entry). The
 * purchase check stays in force: nothing is bought in this build, so the answer is no.
 */
public class no0 {
    public static boolean a(Context context) {
        return false;
    }
}
