package okhttp3.internal;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.pellato.global.frameworks.App;

import java.io.File;

/**
 * Storage permission helper: the app keeps its databases, playlists and torrents under
 * PellaTo/ on the external storage.
 */
public class vx0 {
    private static final int REQUEST_CODE = 1;

    /** Whether the app may write to the external storage. */
    public static boolean a() {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        return App.getAppContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the storage permission when it is missing, or creates the app's folders when it is
     * held (screens call it from onCreate; downloads write into PellaTo/Torrents).
     */
    public static void b(Context context) {
        if (a()) {
            a(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context instanceof Activity) {
            ((Activity) context).requestPermissions(new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
        }
    }

    /** Creates the app's folders (the player playlist needs PellaTo/Temp to exist). */
    public static void a(Context context) {
        if (!a()) {
            b(context);
            return;
        }
        String root = Environment.getExternalStorageDirectory().getPath() + "/PellaTo/";
        for (String dir : new String[]{"DataBase", "Temp", "Torrents", "Backup"}) {
            new File(root + dir).mkdirs();
        }
    }
}
