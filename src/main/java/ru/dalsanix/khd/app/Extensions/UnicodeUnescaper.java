package ru.dalsanix.khd.app.Extensions;

/**
 * Turns the \\uXXXX escapes of a site's JSON text back into characters and "\\/" into "/", leaving
 * the other escapes in place for the caller's own parsing.
 */
public class UnicodeUnescaper {
    public static String unescape(String text) {
        if (text == null || text.indexOf('\\') < 0) {
            return text;
        }
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length()) {
                char next = text.charAt(i + 1);
                if (next == 'u' && i + 6 <= text.length()) {
                    try {
                        out.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                        i += 6;
                        continue;
                    } catch (NumberFormatException e) {
                        // Not an escape: kept as it is.
                    }
                } else if (next == '/') {
                    out.append('/');
                    i += 2;
                    continue;
                } else if (next == '\\') {
                    out.append("\\\\");
                    i += 2;
                    continue;
                }
            }
            out.append(c);
            i++;
        }
        return out.toString();
    }
}
