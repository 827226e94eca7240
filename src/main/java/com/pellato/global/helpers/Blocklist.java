package com.pellato.global.helpers;

/**
 * Title block list for the search results. The code carries no list of blocked titles, so no
 * title is blocked.
 */
public class Blocklist {
    public static boolean isBlocked(String title) {
        return false;
    }
}
