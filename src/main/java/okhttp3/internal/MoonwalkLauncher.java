/*
 * Starts either the Moonwalk activity or the Search activity, packing the value, a light-theme
 * flag and, for Moonwalk, several saved player settings into Intent extras. It also checks whether
 * a package is installed. The theme counts as light unless the sw0 string contains Dark without
 * also containing White.
 */
package okhttp3.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import ru.veldetra.lib.torrents.gui.Search;

public class MoonwalkLauncher {

    private static boolean sessionEnabled(Context context) {
        return true;
    }

    public static void openMoonwalk(Context context, String str, String str2) {
        // Example: Dark gives false, White Dark gives true, and a string with neither word gives
        // true.
        boolean white = sw0.a(context).contains("White") || !sw0.a(context).contains("Dark");
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setPackage("");
        intent.setComponent(new ComponentName("", "ru.veldetra.lib.mw.gui.Moonwalk"));
        intent.putExtra("", str);
        intent.putExtra("", white);
        intent.putExtra("", str2);
        intent.putExtra("", MoonwalkSourcePrefs.getMoonwalkSource(context));
        intent.putExtra("type", ax0.a(context));
        intent.putExtra("cast", CastPlayerPrefs.getDefaultCastPlayer(context));
        intent.putExtra("player", mt0.a(context));
        // sessionEnabled ignores its argument and always returns true.
        intent.putExtra("session", sessionEnabled(context));
        context.startActivity(intent);
    }

    public static void openSearch(Context context, String value, String type) {
        Boolean bool = true;
        // Same light-theme rule as openMoonwalk, written as the case that clears the flag.
        if (!sw0.a(context).contains("White") && sw0.a(context).contains("Dark")) {
            bool = false;
        }

        Intent intent = new Intent(context, Search.class);
        intent.putExtra("", value);
        intent.putExtra("", bool);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static boolean isInstalled(Context context) {
        try {
            // Any lookup failure, including an unknown package, ends in false.
            PackageInfo pi = context.getPackageManager().getPackageInfo("", 0);
            if (pi != null) return true;
        } catch (Exception e) {
            // Package not found: treated as not installed.
        }
        return false;
    }
}
