/*
 * Runs on the UI thread after the season-files request fails: it calls rg0.a with the activity and
 * false, shows a short connection-error toast, then closes the activity.
 */
package com.pellato.global.services;

import android.widget.Toast;

import okhttp3.internal.rg0;

class ConnectErrorRunnable implements Runnable {

    final SeasonFilesCallback callback;

    ConnectErrorRunnable(SeasonFilesCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        rg0.a(callback.imovies, false);
        Toast.makeText(callback.imovies, "Не удалось подключиться к API #2", Toast.LENGTH_SHORT)
                .show();
        callback.imovies.finish();
    }
}
