package com.pellato.global.helpers;

/**
 * Title filter for the Filmix search suggestions. The code carries no list of filtered titles,
 * so no title is filtered.
 */
public class TitleFilter {
    public static boolean isBlocked(String title) {
        return false;
    }
}
