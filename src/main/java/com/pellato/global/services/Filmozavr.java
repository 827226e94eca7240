package com.pellato.global.services;

import org.json.JSONArray;

import ru.dalsanix.khd.apk.R;

/**
 * Filmozavr source screen. No request: "u" is the "video" array of the videobox / serialbox
 * answer the source dialog already has, and that array is the playlist itself: nodes as described
 * in SourceScreen. "kpid" is the Kinopoisk id.
 */
public class Filmozavr extends SourceScreen {

    @Override
    protected int sourceTitle() {
        return R.string.video_from_filmozavr;
    }

    @Override
    protected String keyPrefix() {
        return "fzavr";
    }

    @Override
    protected void load() {
        try {
            showPlaylist(new JSONArray(url));
        } catch (Exception e) {
            fail();
        }
    }
}
