/*
 * Handles the language choice in the single-title flow. It takes the chosen language's source list
 * from the parsed response, then plays a source or opens a quality dialog. It reaches the activity
 * through parent.callback.imovies and reads the static ids in Imovies before each playback.
 */
package com.pellato.global.services;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.internal.if0;
import okhttp3.internal.ot0;
import okhttp3.internal.qc;

import org.json.JSONArray;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.Extensions.PlayerLauncher;

/**
 * After a language is picked, collects quality names and sources in parallel order. ot0.a decides
 * the flow: "0" asks for the quality, "1" plays the first entry, "2" plays the last. Any other
 * value does nothing. An empty list throws on get, and the catch below logs it and tells the user.
 */
class LanguageSelectListener implements qc.i {

    /**
     * files is the language array of the first "data" entry, and title is that entry's "title",
     * used as the player title.
     */
    final SeasonFilesParseRunnable parent;
    final JSONArray files;
    final String title;

    LanguageSelectListener(SeasonFilesParseRunnable parent, JSONArray files, String title) {
        this.parent = parent;
        this.files = files;
        this.title = title;
    }

    @Override
    public void a(qc dialog, View view, int which, CharSequence text) {
        try {
            // which indexes files directly, because the dialog listed the languages in the same
            // order as this array.
            JSONArray tLinks = files.getJSONObject(which).getJSONArray("files");
            final List<String> qList = new ArrayList<>();
            final List<String> lList = new ArrayList<>();
            for (int i = 0; i < tLinks.length(); i++) {
                qList.add(tLinks.getJSONObject(i).getString("quality"));
                lList.add(tLinks.getJSONObject(i).getString("src"));
            }
            switch (ot0.a(parent.callback.imovies)) {
                case "0":
                    qc.e sdialog = new qc.e(parent.callback.imovies);
                    sdialog.h(R.string.mw_choose_quality);
                    sdialog.a(qList);
                    // lList goes with the dialog so that the picked quality index selects the
                    // source at the same position.
                    sdialog.a(new QualityPlayListener(this, lList));
                    sdialog.a(new QualityCancelListener(this));
                    sdialog.e();
                    break;
                case "1":
                    // For a film, seasonLabel, episodeNumber and episodeTag are still null, as
                    // onCreate left them, because the season and episode views never ran.
                    if0.a(parent.callback.imovies, Imovies.fxId, Imovies.seasonLabel,
                            Imovies.episodeNumber, Imovies.episodeTag);
                    PlayerLauncher.play(parent.callback.imovies, lList.get(0), title,
                                null, "imovies_"+ parent.callback.imovies.movieId, null, null, null);
                    break;
                case "2":
                    if0.a(parent.callback.imovies, Imovies.fxId, Imovies.seasonLabel,
                            Imovies.episodeNumber, Imovies.episodeTag);
                    PlayerLauncher.play(parent.callback.imovies, lList.get(lList.size() - 1), title,
                            null, "imovies_"+ parent.callback.imovies.movieId, null, null, null);
            }
        } catch (Exception e) {
            Log.e("LanguageSelectListener", "Unable to play selected language", e);
            Toast.makeText(parent.callback.imovies, "Не удалось запустить плеер", Toast.LENGTH_SHORT).show();
        }
    }
}
