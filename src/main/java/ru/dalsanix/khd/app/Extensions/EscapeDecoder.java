/*
 * Decodes backslash escapes in one left-to-right pass; text without any backslash is returned as
 * it is. A backslash, u and four hex digits become that char, and n, t, r, b and f become their
 * control chars. Any other escaped char stands for itself, so an escaped quote gives a quote and
 * an escaped slash a slash.
 */
package ru.dalsanix.khd.app.Extensions;

/**
 * Decodes the backslash escapes of a JSON string literal (\\uXXXX, \\/, \\", \\\\, \\n...), as the
 * site's player object carries its voice names.
 */
public class EscapeDecoder {
    public static String decode(String text) {
        if (text == null || text.indexOf('\\') < 0) {
            return text;
        }
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c != '\\' || i + 1 >= text.length()) {
                out.append(c);
                i++;
                continue;
            }
            char next = text.charAt(i + 1);
            switch (next) {
                case 'u':
                    if (i + 6 <= text.length()) {
                        try {
                            out.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                            i += 6;
                            continue;
                        } catch (NumberFormatException e) {
                            // Not an escape: kept as it is.
                        }
                    }
                    out.append(c);
                    i++;
                    continue;
                case 'n': out.append('\n'); break;
                case 't': out.append('\t'); break;
                case 'r': out.append('\r'); break;
                case 'b': out.append('\b'); break;
                case 'f': out.append('\f'); break;
                default: out.append(next); break;
            }
            // Both the backslash and the escaped char are consumed.
            i += 2;
        }
        return out.toString();
    }
}
