/*
 * Requests the download block for a fixed news id and scrapes each cdn_download_item fragment of
 * the returned HTML into a JSON string. Each string holds a "translation" label and a "files"
 * array of single-key quality objects, and the labels are offered through a qc.e builder. Choosing
 * a label merges that item's file objects into one object, lists the qualities present from 240 to
 * 720 and offers them through a second qc.e builder; choosing a quality rewrites the link's host
 * and logs it. The OkHttp callback runs off the main thread, so it only reads the body and posts
 * all parsing and UI work with runOnUiThread. Network, read and outer parse failures finish the
 * activity, as does cancelling either chooser.
 */
package com.pellato.global.services;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.mg0;
import okhttp3.internal.qc;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

/**
 * Keeps no state beyond newsId, and the whole flow starts from onCreate with a single request.
 */
public class Kinogo extends AppCompatActivity {

    /**
     * Sent as the news_id query parameter; nothing in this class changes it, so every launch
     * requests the same item.
     */
    private String newsId = "222";

    private void loadEpisodes() {
        // One request per launch; OkHttp runs the Callback methods below on a worker thread, not
        // the main thread.
        OkHttpClient client = mg0.b();
        Request.Builder builder = new Request.Builder();
        builder.url("https://3.kinogo.by/engine/ajax/cdn_download.php?news_id=" + newsId);
        final Request request = builder.build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is logged and the activity is closed.
                Log.e("FAIL", e.getMessage() + " / ");
                closeOnUiThread();
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                // The response callback runs off the main thread, so the body is read here and
                // parsing and dialog creation are posted to the UI thread. Any parse exception
                // reaches the catch at the end of this block, is logged and closes the activity.
                final String body;
                try {
                    // string() reads the whole body into memory and can throw IOException; body is
                    // final so the posted Runnable can capture it.
                    body = response.body().string();
                } catch (Exception e) {
                    Log.e("ex", e.getMessage() + " / ");
                    closeOnUiThread();
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            String page = body;
                            // page without season blocks
                            if (!page.contains("cdn_download_season")) {
                                // jsonItems and name_list stay aligned by position, so the index
                                // passed to the selection callback addresses both.
                                ArrayList<String> items = new ArrayList<>();
                                ArrayList<String> jsonItems = new ArrayList<>();
                                List<String> name_list = new ArrayList<>();
                                // Each pass keeps the text from an item's opening div up to its
                                // first closing div, then restarts the search at that closing div,
                                // so the loop always advances and ends once no opening div
                                // remains. A fragment therefore stops at the first nested </div>
                                // inside it.
                                while(page.contains("<div class=\"cdn_download_item\">")) {
                                    String q = page.substring(page.indexOf("<div class=\"cdn_download_item\">"));
                                    String a = q.substring(0, q.indexOf("</div>"));
                                    page = q.substring(q.indexOf("</div>"));
                                    items.add(a);
                                }

                                for(int k = 0; k < items.size(); k++) {
                                    String i = items.get(k);
                                    JSONObject m = new JSONObject();
                                    // 41 is the length of the span opening tag searched for, so
                                    // Quality starts right after it; text up to the next "</" is
                                    // the quality label, and tmp_q keeps the rest from that tag
                                    // on.
                                    String Quality = i.substring(i.indexOf("<span style=\"text-transform: uppercase;\">") + 41);
                                    String tmp_q = Quality.substring(Quality.indexOf("</"));
                                    Quality = Quality.substring(0, Quality.indexOf("</"));
                                    // The translation is read from 14 characters past the start of
                                    // that closing tag up to the next </span>.
                                    String Translation = tmp_q.substring(14);
                                    Translation = Translation.substring(0, Translation.indexOf("</span>"));
                                    Translation = Translation.trim();
                                    // With quality text " hd " and translation " Dub ", the label
                                    // at the next line becomes "Dub (HD)".
                                    Quality = Quality.trim().toUpperCase();
                                    m.put("translation", String.format("%s (%s)", Translation, Quality));
                                    JSONArray files = new JSONArray();
                                    // Walks every href in the fragment: 6 skips the href=" prefix,
                                    // tmp_q takes the URL up to its closing quote and i restarts
                                    // at that quote, so each href is consumed once. A URL
                                    // containing quality=720 becomes {"720": url}; a URL can match
                                    // more than one check, and one matching none is dropped.
                                    while(i.contains("href=\"")) {
                                        tmp_q = i.substring(i.indexOf("href=\"") + 6);
                                        i = tmp_q.substring(tmp_q.indexOf("\""));
                                        tmp_q = tmp_q.substring(0, tmp_q.indexOf("\""));
                                        if (tmp_q.contains("quality=720")) {
                                            files.put(new JSONObject().put("720", tmp_q));
                                        }
                                        if (tmp_q.contains("quality=480")) {
                                            files.put(new JSONObject().put("480", tmp_q));
                                        }
                                        if (tmp_q.contains("quality=360")) {
                                            files.put(new JSONObject().put("360", tmp_q));
                                        }
                                        if (tmp_q.contains("quality=240")) {
                                            files.put(new JSONObject().put("240", tmp_q));
                                        }
                                    }
                                    m.put("files", files);
                                    // Stored as strings and parsed again on selection, so the list
                                    // captured by the callback holds no live JSONObject.
                                    jsonItems.add(m.toString());
                                }

                                for(int z = 0; z < jsonItems.size(); z++) {
                                    name_list.add(new JSONObject(jsonItems.get(z)).getString("translation"));
                                }

                                final List<String> finalItems = jsonItems;
                                // The qc.e builder receives the labels, a qc.i selection callback
                                // and a cancel listener; e() is called only after all of them are
                                // attached.
                                qc.e dialog = new qc.e(Kinogo.this);
                                dialog.h(R.string.mw_choose_voice);
                                dialog.a(name_list);
                                dialog.a(new qc.i() {
                                    @Override
                                    public void a(qc listDialog, View view, final int i, CharSequence text) {
                                        try {
                                            // merge the single-quality objects into one object
                                            String raw_files = new JSONObject(finalItems.get(i)).getJSONArray("files").toString()
                                                    .replace("[","").replace("]", "").replace("},{", ",");
                                            // For example [{"720":"u1"},{"480":"u2"}] becomes
                                            // {"720":"u1","480":"u2"}. An empty files array leaves
                                            // an empty string, which JSONObject rejects, so the
                                            // catch below runs and no quality list is shown.
                                            JSONObject files = new JSONObject(raw_files);

                                            final List<String> quality = new ArrayList<>();
                                            final List<String> links = new ArrayList<>();

                                            // Qualities are added lowest first, and links and
                                            // quality are filled in step so a chosen index picks
                                            // the matching URL.
                                            if (files.has("240")) {
                                                links.add(files.getString("240"));
                                                quality.add(getString(R.string._240));
                                            }
                                            if (files.has("360")) {
                                                links.add(files.getString("360"));
                                                quality.add(getString(R.string._360p));
                                            }
                                            if (files.has("480")) {
                                                links.add(files.getString("480"));
                                                quality.add(getString(R.string._480p));
                                            }
                                            if (files.has("720")) {
                                                links.add(files.getString("720"));
                                                quality.add(getString(R.string._720p));
                                            }

                                            qc.e dialog = new qc.e(Kinogo.this);
                                            dialog.h(R.string.quality);
                                            dialog.a(quality);
                                            dialog.a(new qc.i() {
                                                @Override
                                                public void a(qc listDialog, View view, final int i, CharSequence text) {
                                                    String link = links.get(i).replaceAll("http.*?\\/\\/.*?\\/", "https://3.kinogo.by/");
                                                    Log.e("files", link);
                                                }
                                            });
                                            dialog.a(new DialogInterface.OnCancelListener() {
                                                @Override
                                                public void onCancel(DialogInterface dialog) {
                                                    finish();
                                                }
                                            });
                                            dialog.e();

                                        } catch (Exception e) {
                                            // Errors at this step are only logged; unlike the
                                            // outer catch, the activity stays open.
                                            Log.e("FILES", e.getMessage() + " / ");
                                        }
                                    }
                                });
                                // Cancelling the voice chooser closes the activity, just as
                                // cancelling the quality chooser does.
                                dialog.a(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        finish();
                                    }
                                });
                                dialog.e();
                            }
                        } catch (Exception e) {
                            Log.e("ex", e.getMessage() +  " / ");
                            finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * finish() is posted to the main thread because the OkHttp callbacks that call this method run
     * on a worker thread.
     */
    private void closeOnUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts right after the layout is set; onCreate returns without waiting for
        // it.
        setContentView(R.layout.activity_kinogo);
        loadEpisodes();
    }
}
