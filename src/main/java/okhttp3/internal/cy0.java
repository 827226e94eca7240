/*
 * Downloads a URL on a new background thread into a named file under TorrentPaths.torrentsDir. It
 * then shows a long toast on the UI thread holding either the saved file's absolute path or, on
 * failure, the exception message.
 */
package okhttp3.internal;

import android.app.Activity;
import android.widget.Toast;

import java.io.File;

import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Saves a .torrent file into the torrents folder under the given name and says where.
 */
public class cy0 {
    public static void a(final String url, final Activity activity, final String fileName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String message;
                try {
                    File dir = new File(TorrentPaths.torrentsDir);
                    // mkdirs() creates any missing folders on the path; a folder that already
                    // exists is left as it is.
                    dir.mkdirs();
                    File file = new File(dir, fileName);
                    Response response = mg0.b().newCall(new Request.Builder().url(url).build()).execute();
                    try {
                        BufferedSink sink = Okio.buffer(Okio.sink(file));
                        try {
                            // writeAll copies the whole response body into the file. The nested
                            // finally blocks close the sink and then the response, even if the
                            // copy throws.
                            sink.writeAll(response.body().source());
                        } finally {
                            sink.close();
                        }
                    } finally {
                        response.close();
                    }
                    message = file.getAbsolutePath();
                } catch (Exception e) {
                    // String.valueOf turns a null message into the text "null" instead of failing.
                    message = String.valueOf(e.getMessage());
                }
                final String text = message;
                // A Toast has to be shown from the UI thread, so the message is posted there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }).start();
    }
}
