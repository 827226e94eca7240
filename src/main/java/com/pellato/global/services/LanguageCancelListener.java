package com.pellato.global.services;

import android.content.DialogInterface;

import okhttp3.internal.rg0;

/**
 * Cancelling the language choice leaves the Imovies screen as it is, with its loading indicator hidden.
 */
class LanguageCancelListener implements DialogInterface.OnCancelListener {

    final SeasonFilesParseRunnable parent;

    LanguageCancelListener(SeasonFilesParseRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        rg0.a(parent.callback.imovies, false);
    }
}
