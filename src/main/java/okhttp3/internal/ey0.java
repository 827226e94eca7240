/*
 * Hands a torrent to an external app through an ACTION_VIEW intent. It can pass a local file
 * through a FileProvider content URI, a magnet URI, or a remote URL typed as
 * application/x-bittorrent. Distinct request codes, 129, 127 and 128, let onActivityResult tell
 * the three launches apart. Any exception, such as no matching app, shows a short toast.
 */
package okhttp3.internal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import ru.dalsanix.khd.apk.R;

public class ey0 {
    public static void a(Activity activity, File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority must match a FileProvider declared in the manifest. getUriForFile
            // throws IllegalArgumentException for a file outside its configured paths, which lands
            // in the catch.
            Uri uriForFile = FileProvider.getUriForFile(activity, "ru.dalsanix.khd.app.provider", file);
            intent.setDataAndType(uriForFile, "application/x-bittorrent");
            // The read grant lets the receiving app open the content URI. setFlags replaces any
            // other flags on the intent.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, 129);
        } catch (Exception e) {
            Toast.makeText(activity, R.string.torrent_app_not_founded, Toast.LENGTH_SHORT).show();
        }
    }

    public static void a(Activity activity, String magnet) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(magnet));
            activity.startActivityForResult(intent, 127);
        } catch (Exception e) {
            Toast.makeText(activity, R.string.torrent_app_not_founded, Toast.LENGTH_SHORT).show();
        }
    }

    public static void b(Activity activity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "application/x-bittorrent");
            activity.startActivityForResult(intent, 128);
        } catch (Exception e) {
            Toast.makeText(activity, R.string.torrent_app_not_founded, Toast.LENGTH_SHORT).show();
        }
    }
}
