package okhttp3.internal;

import android.content.Context;

/**
 * Filmix login follow-up.
 */
public class of0 {
    public static class a {
        /**
         * Called with the login and password after a successful Filmix login, before the session
         * cookies are stored. The session itself lives in those cookies (mf0); the code keeps the
         * credentials nowhere else, so nothing more is done here.
         */
        public static void a(String login, String password, Context context) {
        }
    }
}
