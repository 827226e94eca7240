/*
 * Builds the language dialog for a single title from the season-files response. The constructor
 * runs on the OkHttp callback thread and reads the body there, so run does no network I/O on the
 * UI thread; a failed read stores null. run uses only the first "data" entry, turns language codes
 * into display names and passes the files array and title to LanguageSelectListener.
 */
package com.pellato.global.services;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.internal.qc;
import okhttp3.internal.rg0;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

class SeasonFilesParseRunnable implements Runnable {

    final SeasonFilesCallback callback;
    final Response response;
    private final String body;

    SeasonFilesParseRunnable(SeasonFilesCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
        String read;
        try {
            // This object is created inside onResponse on the callback thread, so reading the body
            // here keeps that I/O off the UI thread.
            read = response.body().string();
        } catch (Exception e) {
            read = null;
        }
        this.body = read;
    }

    @Override
    public void run() {
        // rg0.a is called with false first, on both the success and the error path.
        rg0.a(callback.imovies, false);
        try {
            String res = body;
            // A failed read is turned into an exception so that it takes the same toast-and-close
            // path as bad JSON.
            if (res == null) {
                throw new IllegalStateException("empty response body");
            }
            // Only the first entry of "data" is used; an empty array throws and closes the screen.
            JSONObject m = new JSONObject(res).getJSONArray("data").getJSONObject(0);
            String tertiaryName = m.getString("title");
            JSONArray files = m.getJSONArray("files");
            List<String> langList = new ArrayList<>();
            for (int i = 0; i < files.length(); i++) {
                String lang = files.getJSONObject(i).getString("lang");
                if (lang.equals("GEO")) {
                    lang = "Georgian (ქართული ენა)";
                }
                if (lang.equals("RUS")) {
                    lang = "Русский";
                }
                if (lang.equals("ENG")) {
                    lang = "Original (English)";
                }
                langList.add(lang);
            }

            qc.e langSelectDialog =
                    new qc.e(callback.imovies);
            langSelectDialog.e(callback.imovies.getString(R.string.choose_lang));
            langSelectDialog.a(langList);
            langSelectDialog.a(new LanguageSelectListener(this, files, tertiaryName));
            langSelectDialog.a(new LanguageCancelListener(this));
            langSelectDialog.e();

        } catch (Exception e) {
            // Any error shows the same "#1" parse message as loadMovie and closes the activity.
            Toast.makeText(callback.imovies, "Ошибка при парсинге #1", Toast.LENGTH_SHORT).show();
            callback.imovies.finish();
        }
    }
}
