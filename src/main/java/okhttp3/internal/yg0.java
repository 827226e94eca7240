package okhttp3.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regex helpers for the scraped pages. Patterns may span lines of the page, so "." also matches
 * line breaks.
 */
public class yg0 {
    /** The first group of the first match of regex in text, or "" when there is none. */
    public static String a(String text, String regex) {
        if (text == null) {
            return "";
        }
        Matcher matcher = Pattern.compile(regex, Pattern.DOTALL).matcher(text);
        if (matcher.find()) {
            String value = matcher.groupCount() > 0 ? matcher.group(1) : matcher.group();
            return value != null ? value : "";
        }
        return "";
    }

    /** Every match of regex in text: its first group, or the whole match when it has no group. */
    public static List<String> b(String text, String regex) {
        List<String> result = new ArrayList<>();
        if (text == null) {
            return result;
        }
        Matcher matcher = Pattern.compile(regex, Pattern.DOTALL).matcher(text);
        while (matcher.find()) {
            String value = matcher.groupCount() > 0 ? matcher.group(1) : matcher.group();
            result.add(value != null ? value : "");
        }
        return result;
    }

    /**
     * The filter entries of a page: each checkbox input with its label, so the caller can read
     * value="...", the label text and checked="checked" from it.
     */
    public static List<String> extractFilters(String html) {
        return b(html, "<input[^>]*?value=\"[^\"]*\"[^>]*>.*?<\\/label>");
    }
}
