package okhttp3.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Cast players: the installed apps that open a video link, by name; the one chosen is kept in
 * CastPlayerPrefs ("no" = none chosen).
 */
public class mo0 {
    private static List<ResolveInfo> handlers(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("http://localhost/video.mp4"), "video/*");
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }

    /** Names of the apps that can take the video. */
    public static ArrayList<String> b(Context context) {
        ArrayList<String> names = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (ResolveInfo info : handlers(context)) {
            if (info.activityInfo != null && !context.getPackageName().equals(info.activityInfo.packageName)) {
                String name = String.valueOf(info.loadLabel(pm));
                if (!names.contains(name)) {
                    names.add(name);
                }
            }
        }
        return names;
    }

    /** Whether a cast player was chosen, so the chooser can be skipped. */
    public static boolean c(Context context) {
        return !CastPlayerPrefs.getDefaultCastPlayer(context).equals("no");
    }

    /** Sends the video to the chosen cast player (or to the system chooser when none matches). */
    public static void a(Activity activity, String url, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        intent.putExtra("title", title);
        String chosen = CastPlayerPrefs.getDefaultCastPlayer(activity);
        PackageManager pm = activity.getPackageManager();
        for (ResolveInfo info : handlers(activity)) {
            if (info.activityInfo != null && chosen.equals(String.valueOf(info.loadLabel(pm)))) {
                intent.setPackage(info.activityInfo.packageName);
                break;
            }
        }
        try {
            activity.startActivity(intent);
        } catch (Exception ignored) {
            // No app takes the link.
        }
    }
}
