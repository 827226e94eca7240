/*
 * OkHttp callback for the single-title season-files request. Both outcomes are posted to the
 * activity's UI thread: a failure to ConnectErrorRunnable, a response to SeasonFilesParseRunnable.
 */
package com.pellato.global.services;

import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;


class SeasonFilesCallback implements Callback {

    final Imovies imovies;

    SeasonFilesCallback(Imovies imovies) {
        this.imovies = imovies;
    }

    @Override
    public void onFailure(Call request, IOException e) {
        imovies.runOnUiThread(new ConnectErrorRunnable(this));
    }

    @Override
    public void onResponse(Call request, Response response) {
        imovies.runOnUiThread(new SeasonFilesParseRunnable(this, response));
    }
}
