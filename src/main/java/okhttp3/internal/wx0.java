/*
 * Checks a remote JSON document for a newer app version and offers an update dialog. Once
 * ro0.b(context) returns true, an asynchronous OkHttp GET is queued. A successful body is read on
 * the network thread and handed to the UI thread. There, both the installed versionName and the
 * JSON "version" become integers by dropping the dots. A larger remote number shows a dialog whose
 * positive button opens UpdaterView, but only when storage write permission is already held.
 */
package okhttp3.internal;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.Views.UpdaterView;

public class wx0 {
    /**
     * One shared client serves every check, so calls reuse its connection and thread pools.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void a(final Context context) {
        if (!ro0.b(context)) {
            return;
        }

        // The context must be an Activity, or the cast throws ClassCastException. The activity is
        // needed for runOnUiThread and for the dialog.
        final Activity activity = (Activity) context;

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("https://updates.example/api/update.json");
        Request request = requestBuilder.build();
        // enqueue returns at once; OkHttp runs the call on a worker thread and invokes this
        // callback there.
        client.newCall(request).enqueue(new Callback()                 {
            @Override
            public void onFailure(Call req, IOException e)  {}
            @Override
            public void onResponse(Call req, final Response response) {
                // Non-2xx responses are ignored entirely.
                if (response.isSuccessful()) {
                    try {
                        // string() reads the whole body over the network, so it is done here on
                        // the worker thread rather than on the UI thread.
                        final String body = response.body().string();
                        // The package lookup, JSON parsing and dialog all run on the main thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                                    // Dots are removed before parsing, so "1.2.3" becomes 123. A
                                    // non-numeric versionName throws NumberFormatException, which
                                    // is caught and logged below.
                                    int versionApp = Integer.parseInt(info.versionName.replace(".", ""));

                                    JSONObject data = new JSONObject(body);

                                    // The server value goes through the same conversion. A missing
                                    // "version" key throws JSONException, which is logged below.
                                    int version = Integer.parseInt(data.getString("version").replace(".", ""));

                                    if (data.has("")) {
                                        aw0.a(activity, data.getInt(""));
                                    }

                                    if (data.has("")) {
                                        zv0.a(activity, data.getInt(""));
                                    }

                                    // Only a strictly greater remote number prompts. For example,
                                    // app 1.2.3 gives 123 and server 1.2.4 gives 124, so the
                                    // dialog appears; equal numbers show nothing.
                                    if(versionApp<version)
                                    {
                                            androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                                            dialogBuilder.setTitle(R.string.update_title);
                                            dialogBuilder.setMessage(R.string.updater_is_availabe);
                                            dialogBuilder.setPositiveButton(R.string.updater_ok_button, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface p1, int which)
                                                {
                                                    // When permission is missing, the request is
                                                    // launched and nothing opens; the user must tap the
                                                    // button again after granting.
                                                    if(requestStoragePermission(activity)) 
                                                    {
                                                        Intent intent = new Intent(activity, UpdaterView.class);
                                                        activity.startActivity(intent);
                                                    }
                                                }
                                            });
                                            // A null listener means the negative button only
                                            // dismisses the dialog.
                                            dialogBuilder.setNegativeButton(R.string.updater_no_button, null);

                                            // The dialog can be dismissed with back or an outside
                                            // tap, which counts as declining.
                                            dialogBuilder.setCancelable(true);
                                            Dialog dialog = dialogBuilder.create();
                                            dialog.show();

                                    }
                                }
                                catch(Exception msg)
                                {
                                    // The tag is empty, and a null exception message is logged as
                                    // "null// updater error".
                                    Log.e("", msg.getMessage()+"// updater error");
                                }
                            }
                        });
                    }
                    catch (Exception msg)
                    {
                    }
                }
            }
        });
    }
    /**
     * Reports whether WRITE_EXTERNAL_STORAGE is usable right now. On API 23 and later, a granted
     * check (0 is PERMISSION_GRANTED) returns true. Otherwise it starts the system request with
     * code 1 and returns false before the user answers. Below API 23, permissions are granted at
     * install, so it returns true.
     */
    private static boolean requestStoragePermission(Context context)
    {
        Activity activity = (Activity) context;
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { 
       if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0) { 
       Log.i("Permission", "You have permission"); 
       return true; 
       } else { 
        Log.e("Permission error", "You have asked for permission");
       // Request code 1 is what the activity's onRequestPermissionsResult receives for this
       // prompt.
       androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1); 
       return false; 
        } 
        } else { //you dont need to worry about these stuff below api level 23
       Log.i("Permission", "You already have the permission");
       return true; 
        }
    }
}
