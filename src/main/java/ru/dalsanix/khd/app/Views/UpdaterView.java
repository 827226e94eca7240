/*
 * Activity that fetches update metadata as JSON, shows the version, change notes and size, and on
 * a button tap downloads the APK to external storage before handing it to the package installer.
 * onCreate shows a cancellable loading dialog while the metadata request is queued. The response,
 * handled on the UI thread, fills the text views and stores the byte size in the static apkSize.
 * on_btn_click checks storage permission, prepares the target folder and starts a DownloadTask,
 * whose progress dialog uses apkSize as the total. On success, openApk starts the install view and
 * closes the activity.
 */
package ru.dalsanix.khd.app.Views;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.mg0;
import okhttp3.internal.qc;
import okhttp3.internal.sw0;
import okhttp3.internal.vx0;

import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

public class UpdaterView extends AppCompatActivity {

    private static String apkUrl="https://updates.example/main/apk/app-release.apk";
    /**
     * Set only from a successful metadata response; it stays 0 otherwise, and DownloadTask then
     * shows no measured progress.
     */
    private static long apkSize;
    ProgressDialog progressDialog;
    DownloadTask downloadTask;


    /**
     * Formats a byte count with one decimal and a Cyrillic unit prefix; si picks base 1000,
     * otherwise base 1024 with an "i" after the prefix. Any value below the base, including zero,
     * returns the raw count.
     */
    public static String formatSize(long bytes, boolean si)
    {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " Б";
        // exp is the whole power of the base that fits: 1536000 with si gives floor(6.19 / 3) = 2,
        // so the result is 1536000 / 10^6 = "1.5 МБ".
        int exp = (int) (Math.log(bytes) / Math.log(unit));

        // exp is at least 1 here because bytes is at least the base, so charAt(exp - 1) picks the
        // first prefix for thousands, the second for millions and so on.
        String pre = (si ? "КМГТПЕ"  : "КМГТПE").charAt(exp-1) + (si ? "" : "i");
        // String.format uses the default locale, so the decimal separator may be a comma.
        return String.format("%.1f %sБ", bytes / Math.pow(unit, exp), pre);
    }

    private void openApk(File file){
        // A file URI is built first; the read/write grants below are made on it.
        Uri uri = Uri.parse("file://" + file.toString());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The intent has no data or type yet when queried, and every matching package is granted
        // access to the URI.
        final List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resInfo : resInfoList) {
            String packageName = resInfo.activityInfo.packageName;
            grantUriPermission(packageName, uri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // From Android 7 a file URI may not be passed to another app, so a FileProvider content
        // URI under the authority package name plus ".provider" replaces it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String fileprovider = getApplicationContext().getPackageName() + ".provider";
            uri = FileProvider.getUriForFile(this, fileprovider, file);
        }
        intent.setDataAndType(uri,"application/vnd.android.package-archive");
        startActivity(intent);
        // The updater closes once the install view has been started.
        finish();
    }

    /**
     * Returns true when writing to external storage is allowed. Otherwise it shows a toast,
     * requests the permission with request code 1 and returns false. The grant itself starts
     * nothing, so the user must tap again.
     */
    private boolean checkStoragePermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.i("Permission","You have permission");
                return true;
            } else {
                Log.e("Permission error","You have asked for permission");
                Toast.makeText(this, R.string.try_file_system_permission, Toast.LENGTH_LONG).show();
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.i("Permission","You already have the permission");
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (sw0.a(this).contains("White")) {
            setTheme(R.style.AppTheme);
        } else if (sw0.a(this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_actionBar);
        } else if (sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_actionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updater_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.update));
        vx0.b(this);

        // Allowing all operations on the main thread lets onResponse read the body inside
        // runOnUiThread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // This task is replaced in on_btn_click before any download runs.
        downloadTask = new DownloadTask(UpdaterView.this);
        qc.e dialogBuilder = new qc.e(UpdaterView.this);
        dialogBuilder.a(R.string.getting_information_from_server);
        dialogBuilder.a(true, 0);
        dialogBuilder.b(true);
        dialogBuilder.a(true);
        // Cancelling the loading dialog closes the whole activity.
        dialogBuilder.a(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finish();
                Toast.makeText(UpdaterView.this, R.string.cancelled_by_user, Toast.LENGTH_SHORT).show();
            }
        });
      final  qc dialog = dialogBuilder.c();
        dialog.show();

        // The progress dialog stays indeterminate until a progress update with a known total
        // arrives.
        progressDialog = new ProgressDialog(UpdaterView.this);
        progressDialog.setMessage("Загрузка ...");
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgressNumberFormat("%1d КБ / %2d КБ");
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // cancel(true) interrupts the worker; onCancelled then releases the wake lock
                // instead of onPostExecute running.
                downloadTask.cancel(true);
                Toast.makeText(UpdaterView.this, "Отменено пользователем. Так же можете скачать вручную с нашего сайта https://project.example/apk", Toast.LENGTH_LONG).show();
            }
        });

        OkHttpClient client = mg0.b();
        Request.Builder builder = new Request.Builder();
        builder.url("https://updates.example/main/api/update.json");
        // OkHttp calls back on a background thread, so each branch moves its UI work onto the UI
        // thread.
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException ex) {
                UpdaterView.this.runOnUiThread(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(UpdaterView.this, R.string.server_busy_try_again, Toast.LENGTH_SHORT).show();
                        // The super call reaches the AppCompatActivity back handling directly
                        // rather than this class's override.
                        UpdaterView.super.onBackPressed();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                UpdaterView.this.runOnUiThread(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        try {
                            // Any missing key, bad number or read failure drops into the catch;
                            // views already filled keep their new text.
                            JSONObject json = new JSONObject(response.body().string());
                            ((TextView)findViewById(R.id.version_name)).setText(json.getString("version"));
                            ((TextView)findViewById(R.id.whats_new)).setText(json.getString("whats_new"));
                            apkUrl="https://updates.example/main/apk/app-release.apk";
                            ((TextView)findViewById(R.id.version_size)).setText(formatSize(Long.parseLong(json.getString("size")), true));
                            // The size is read twice, once as a string parsed for display and once
                            // as a long for progress.
                            apkSize = json.getLong("size");
                        }
                        catch (Exception e) {
                            Toast.makeText(UpdaterView.this, R.string.server_busy_try_again, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    public void on_btn_click(View v) {
        if (checkStoragePermission()) {
            // The folder is created when missing and any previous APK is deleted before a new
            // download.
            File nomedia = new File(Environment.getExternalStorageDirectory().getPath() + "/PellaTo/Update");
            if (!nomedia.exists()) {
                nomedia.mkdirs();
            }
            File updatefile = new File(Environment.getExternalStorageDirectory().getPath() + "/PellaTo/Update/app-release.apk");
            if (updatefile.exists()) updatefile.delete();
            // A new task is needed for every tap because an AsyncTask can be executed only once.
            downloadTask = new DownloadTask(UpdaterView.this);
            // The view's tag picks the source: 0 uses apkUrl, 1 the fixed release link, 2 the
            // third fixed link. Any other number starts nothing, and a non-numeric tag throws.
            switch (Integer.parseInt(v.getTag().toString())) {
                case 0:
                    downloadTask.execute(apkUrl);
                    break;
                case 1:
                    downloadTask.execute("https://updates.example/main/apk/app-release.apk");
                    break;
                case 2:
                    downloadTask.execute("https://drive.google.com/uc?export=download&confirm=no_antivirus&id=FILE_ID");
                    break;
            }
        }else Toast.makeText(this, R.string.try_fs_permission , Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Returns null on success or cancellation and an error text otherwise, which onPostExecute
     * shows.
     */
    private class DownloadTask extends AsyncTask<String, Long, String> {

        private Context context;
        private PowerManager.WakeLock wakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpsURLConnection connection = null;
            try {
                URL url = new URL(sUrl[0]);
                // The cast means a plain http URL throws here; the exception is caught and
                // returned as the error text.
                connection = (HttpsURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpsURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // size from the update info, used to display download progress
                long fileLength = apkSize;

                // download the file
                input = connection.getInputStream();
                // The output path matches the one on_btn_click prepared and onPostExecute opens.
                output = new FileOutputStream(Environment.getExternalStorageDirectory().getPath() + "/PellaTo/Update/app-release.apk");

                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // allow canceling with back button
                    if (isCancelled()) {
                        input.close();
                        // After cancellation AsyncTask calls onCancelled, not onPostExecute, so
                        // this null never reaches the installer.
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress(total, fileLength);
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                return e.toString();
            } finally {
                // Runs on every exit, including the early returns, to close both streams and drop
                // the connection.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // The partial wake lock has no timeout; it is released in onPostExecute or
            // onCancelled, and exactly one of them runs per task.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    DownloadTask.class.getName());
            wakeLock.acquire();
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(final String result) {
            wakeLock.release();
            progressDialog.dismiss();
            if (result != null) {
                // The error text from doInBackground is appended after a blank line.
                Toast.makeText(context, "Произошла ошибка при скачивании обновления. Повторите позже или скачайта вручную с нашего сайта https://project.example/apk\n"+" \n" + result, Toast.LENGTH_LONG).show();
            } else {
                File file = new File(Environment.getExternalStorageDirectory().getPath() + "/PellaTo/Update/app-release.apk");
                openApk(file);
            }
        }

        @Override
        protected void onCancelled() {
            wakeLock.release();
        }

        @Override
        protected void onProgressUpdate(Long... progress) {
            super.onProgressUpdate(progress);
            progressDialog.setIndeterminate(false);
            // Both values are divided by 1024 to match the KB number format. With 2500000 of
            // 10000000 bytes, max is 9765 and progress 2441, and the message reads "2.5 МБ / 10.0
            // МБ".
            progressDialog.setMax(progress[1].intValue()/1024);
            progressDialog.setProgress(progress[0].intValue()/1024);
            progressDialog.setMessage(String.format("Загрузка: %s / %s" , formatSize(progress[0],true), formatSize(progress[1],true)));
        }
    }

}
