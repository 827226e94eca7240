package com.pellato.global.helpers;

/**
 * Stream-URL extraction from a page's packed script, with a key the code leaves blank. The
 * decoding is hidden from the reader, so no decoder is written here: it finds no stream and
 * answers "", which the caller treats as "no link".
 */
public class Crypt {
    public static String extractStreamUrl(String data, String key) {
        return "";
    }
}
