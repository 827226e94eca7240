/*
 * Keeps per-source on/off switches as booleans in the private "Global" SharedPreferences file and
 * turns the enabled ones into one display string. Each nested class wraps one preference key. Its
 * a(Context, boolean) stores the switch with commit(), and its a(Context) reads it back, usually
 * defaulting to true so that a key never written counts as enabled. The outer a(Context) polls a
 * fixed subset of these readers in a fixed order and appends a label for each one that returns
 * true, so the order of the if-checks sets the order of names in the result. All classes share the
 * one preferences file, so a write from any of them is seen by every later read.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class ew0 {
    // Builds a comma-separated list of the enabled torrent trackers.
    public static String a(Context context) {
        boolean enabled1337 = m.a(context);
        String names = "";
        if (enabled1337) {
            names += "";
        }
        // Each check opens the preferences file again. Android caches SharedPreferences instances
        // per file name, so these repeated lookups do not reread the file.
        if (a.a(context)) {
            names += "Fast-torrent, ";
        }
        if (b.a(context)) {
            names += "Filmix, ";
        }
        if (d.a(context)) {
            names += "Kinopad, ";
        }
        if (e.a(context)) {
            names += "Kinozal, ";
        }
        if (g.a(context)) {
            names += "";
        }
        if (h.a(context)) {
            names += "Piratbit, ";
        }
        if (c.a(context)) {
            names += "Rutracker, ";
        }
        if (j.a(context)) {
            names += "Rutor, ";
        }
        if (l.a(context)) {
            names += "Searchtor, ";
        }
        if (o.a(context)) {
            names += "TorrentBy, ";
        }
        if (p.a(context)) {
            names += "Underverse, ";
        }
        if (q.a(context)) {
            names += "";
        }
        if (r.a(context)) {
            names += "";
        }
        // Every label ends in ", ", so the built string ends with a comma and a space. trim()
        // drops the space and the next check drops the comma. Example: Filmix and Rutor enabled
        // gives "Filmix, Rutor, ", then "Filmix, Rutor,", then "Filmix, Rutor".
        names = names.trim();
        // The endsWith test keeps substring from cutting off a real character when the trimmed
        // string has no trailing comma.
        if (names.endsWith(",")) {
            names = names.substring(0, names.length() - 1);
        }
        return names;
    }

    /**
     * Read-only switch for "torrent_rutracker" with default true. It has no writer here, and the
     * outer a(Context) does not consult it.
     */
    public static class k {
        public static boolean a(Context context) {
            return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getBoolean("torrent_rutracker", true);
        }
    }

    /**
     * Its writer and reader use the same key, so the value stored by the first method is what the
     * second returns. An unset key reads as true, and the outer a(Context) uses this class for the
     * "Rutracker" label.
     */
    public static class c {
        /**
         * commit() writes to storage before returning, so a call on the main thread blocks until
         * the write ends. Its success flag is dropped, and the same pattern repeats in every
         * writer below.
         */
        public static void a(Context context, boolean enabled) {
            SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
            editor.putBoolean("", enabled);
            editor.commit();
        }

        public static boolean a(Context context) {
            SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
            return prefs.getBoolean("", true);
        }
    }

    /**
     * Unlike most switches here, this one reads as false while its key is unset, so "TorrentBy"
     * stays out of the list until a(context, true) has been stored.
     */
    public static class o {
        public static void a(Context context, boolean enabled) {
            SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
            editor.putBoolean("torrent_torrentby", enabled);
            editor.commit();
        }

        public static boolean a(Context context) {
            return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getBoolean("torrent_torrentby", false);
        }
    }

    public static class p {
        public static void a(Context context, boolean enabled) {
            SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
            editor.putBoolean("torrent_underverse", enabled);
            editor.commit();
        }

        public static boolean a(Context context) {
            return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getBoolean("torrent_underverse", true);
        }
    }

    public static class d {
        public static void a(Context context, boolean enabled) {
            SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
            editor.putBoolean("torrent_kinopad", enabled);
            editor.commit();
        }

        public static boolean a(Context context) {
            return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getBoolean("torrent_kinopad", true);
        }
    }

    public static class l {
        public static void a(Context context, boolean enabled) {
            SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
            editor.putBoolean("torrent_searchtor", enabled);
            editor.commit();
        }

        public static boolean a(Context context) {
            return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getBoolean("torrent_searchtor", true);
        }
    }

    /**
     * Read-only switch for "torrent_toloka" with default true, which the outer a(Context) does not
     * poll.
     */
    public static class n {
        public static boolean a(Context context) {
            return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getBoolean("torrent_toloka", true);
        }
    }

    public static class e {
        public static void a(Context context, boolean enabled) {
            SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
            editor.putBoolean("torrent_kinozal", enabled);
            editor.commit();
        }

        public static boolean a(Context context) {
            return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getBoolean("torrent_kinozal", true);
        }
    }

    /**
     * Stores and reads "torrent_megapeer". The outer a(Context) does not poll this class, so it
     * has no effect on the returned list.
     */
    public static class f {
        public static void a(Context context, boolean enabled) {
            SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
            editor.putBoolean("torrent_megapeer", enabled);
            editor.commit();
        }

        public static boolean a(Context context) {
            return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getBoolean("torrent_megapeer", true);
        }
    }

    public static class j {
        public static void a(Context context, boolean enabled) {
            SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
            editor.putBoolean("torrent_rutor", enabled);
            editor.commit();
        }

        public static boolean a(Context context) {
            return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getBoolean("torrent_rutor", true);
        }
    }

    public static class m {
        public static void a(Context context, boolean enabled) {
            SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
            editor.putBoolean("torrent_1337to", enabled);
            editor.commit();
        }

        public static boolean a(Context context) {
            return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getBoolean("torrent_1337to", true);
        }
    }

    public static class r {
        public static void a(Context context, boolean enabled) {
            SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
            editor.putBoolean("torrent_yts", enabled);
            editor.commit();
        }

        public static boolean a(Context context) {
            return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getBoolean("torrent_yts", true);
        }
    }

    public static class b {
        public static void a(Context context, boolean enabled) {
            SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
            editor.putBoolean("torrent_filmix", enabled);
            editor.commit();
        }

        public static boolean a(Context context) {
            return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getBoolean("torrent_filmix", true);
        }
    }

    public static class a {
        public static void a(Context context, boolean enabled) {
            SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
            editor.putBoolean("torrent_fasttorrent", enabled);
            editor.commit();
        }

        public static boolean a(Context context) {
            return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getBoolean("torrent_fasttorrent", true);
        }
    }

    /**
     * Stores and reads "torrent_rarbg". Like f, it is not polled by the outer a(Context).
     */
    public static class i {
        public static void a(Context context, boolean enabled) {
            SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
            editor.putBoolean("torrent_rarbg", enabled);
            editor.commit();
        }

        public static boolean a(Context context) {
            return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getBoolean("torrent_rarbg", true);
        }
    }

    public static class g {
        public static void a(Context context, boolean enabled) {
            SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
            editor.putBoolean("torrent_nnm", enabled);
            editor.commit();
        }

        public static boolean a(Context context) {
            return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getBoolean("torrent_nnm", true);
        }
    }

    /**
     * q uses the same key literal as c, so both classes read and write one shared preference and a
     * write through either changes what the other returns.
     */
    public static class q {
        public static void a(Context context, boolean enabled) {
            SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
            editor.putBoolean("", enabled);
            editor.commit();
        }

        public static boolean a(Context context) {
            return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getBoolean("", true);
        }
    }

    public static class h {
        public static void a(Context context, boolean enabled) {
            SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
            editor.putBoolean("torrent_piratbit", enabled);
            editor.commit();
        }

        public static boolean a(Context context) {
            return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getBoolean("torrent_piratbit", true);
        }
    }
}
