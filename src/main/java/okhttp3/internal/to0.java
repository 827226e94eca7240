package okhttp3.internal;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;

/**
 * The players the player setting offers: the two built-in choices, then each external player
 * PlayerLauncher can start that is installed (names as PlayerLauncher's cases).
 */
public class to0 {
    private static final String[][] PLAYERS = {
            {"VLC Player", "org.videolan.vlc"},
            {"ViMu Player", "net.gtvbox.videoplayer"},
            {"KMPlayer", "com.kmplayer"},
            {"321 Player", "my.bhul.video.player"},
            {"BSPlayer", "com.bsplayer.bspandroid.free"},
            {"MoboPlayer", "com.clov4r.android.nil.noplug"},
            {"GOM Player", "com.gretech.gomplayerko"},
            {"Google Фото", "com.google.android.apps.photos"},
            {"Mi Видео", "com.miui.videoplayer"},
            {"Wiseplay", "com.wiseplay"},
            {"nPlayer", "com.newin.nplayer.pro"},
            {"Night Player", "com.rz.night.player"},
    };
    private static final String MX_PRO = "com.mxtech.videoplayer.pro";
    private static final String MX_FREE = "com.mxtech.videoplayer.ad";

    private static boolean installed(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static ArrayList<String> a(Context context) {
        ArrayList<String> players = new ArrayList<>();
        players.add("Встроенный плеер");
        players.add("Всегда спрашивать");
        for (String[] player : PLAYERS) {
            if (installed(context, player[1])) {
                players.add(player[0]);
            }
        }
        if (installed(context, MX_PRO) || installed(context, MX_FREE)) {
            players.add("MX Player");
        }
        return players;
    }

    /** Position of the saved player (mt0) in the list, 0 when it is not there. */
    public static Integer a(ArrayList<String> players, Context context) {
        int index = players.indexOf(mt0.a(context));
        return index < 0 ? 0 : index;
    }

    /** The MX Player package to start: the paid one when installed, else the free one. */
    public static String b(Activity activity) {
        return installed(activity, MX_PRO) ? MX_PRO : MX_FREE;
    }
}
