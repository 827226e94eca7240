package com.pellato.global.services;

import java.io.IOException;

import okhttp3.internal.cl0;
import okhttp3.internal.fk0;
import okhttp3.internal.gk0;

/**
 * Result handler for the season-files request of a non-series title. Both outcomes are handled on
 * the UI thread.
 */
class SeasonFilesCallback implements gk0 {

    final Imovies imovies;

    SeasonFilesCallback(Imovies imovies) {
        this.imovies = imovies;
    }

    @Override
    public void a(fk0 request, IOException e) {
        imovies.runOnUiThread(new ConnectErrorRunnable(this));
    }

    @Override
    public void a(fk0 request, cl0 response) {
        imovies.runOnUiThread(new SeasonFilesParseRunnable(this, response));
    }
}
