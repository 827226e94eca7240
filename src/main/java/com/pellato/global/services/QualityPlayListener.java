/*
 * Plays the source whose position matches the quality picked in the dialog that
 * LanguageSelectListener builds; urls holds that listener's sources in the same order as the
 * quality names.
 */
package com.pellato.global.services;

import android.view.View;

import java.util.List;

import okhttp3.internal.if0;
import okhttp3.internal.qc;

import ru.dalsanix.khd.app.Extensions.PlayerLauncher;

class QualityPlayListener implements qc.i {

    final LanguageSelectListener languageListener;
    final List urls;

    QualityPlayListener(LanguageSelectListener languageListener, List urls) {
        this.languageListener = languageListener;
        this.urls = urls;
    }

    @Override
    public void a(qc dialog, View view, int which, CharSequence text) {
        // The cast is needed because urls is a raw List; it always holds the "src" strings.
        String url = (String) urls.get(which);
        if0.a(languageListener.parent.callback.imovies, Imovies.fxId, Imovies.seasonLabel,
                Imovies.episodeNumber, Imovies.episodeTag);
        LanguageSelectListener listener = languageListener;
        PlayerLauncher.play(
                listener.parent.callback.imovies, url, listener.title,
                null, "imovies_"+ languageListener.parent.callback.imovies.movieId,
                null, null, null
        );
    }
}
