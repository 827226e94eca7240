package com.pellato.global.helpers;

import java.nio.charset.Charset;

/**
 * Repairs text whose windows-1251 bytes were read as ISO-8859-1 (Cyrillic shown as "Ñ...").
 */
public class CharsetFixer {
    public static String fixWindows1251(String text) {
        if (text == null) {
            return null;
        }
        boolean misread = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c > 0xFF) {
                // Already real Unicode text.
                return text;
            }
            if (c >= 0xC0) {
                misread = true;
            }
        }
        if (!misread) {
            return text;
        }
        return new String(text.getBytes(Charset.forName("ISO-8859-1")), Charset.forName("windows-1251"));
    }
}
