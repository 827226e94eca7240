package com.pellato.global.services;

import android.content.DialogInterface;

import okhttp3.internal.rg0;

/**
 * Cancelling the quality choice leaves the Imovies screen as it is, with its loading indicator hidden.
 */
class QualityCancelListener implements DialogInterface.OnCancelListener {

    final LanguageSelectListener parent;

    QualityCancelListener(LanguageSelectListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        rg0.a(parent.parent.callback.imovies, false);
    }
}
