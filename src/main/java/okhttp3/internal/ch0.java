package okhttp3.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a HDRezka list page into its items (one per "b-content__inline_item" block), as dh0 does
 * for the related items.
 */
public class ch0 {
    /**
     * The page's items. fromSearch is true for the search pages, whose items use the same
     * markup, so both are read alike.
     */
    public static List<ParsedItem> a(String html, boolean fromSearch) {
        List<ParsedItem> items = new ArrayList<>();
        if (html == null) {
            return items;
        }
        String[] parts = html.split("<div class=\"b-content__inline_item\"");
        // Part 0 is the page before the first item.
        for (int i = 1; i < parts.length; i++) {
            items.add(new ParsedItem(parts[i]));
        }
        return items;
    }
}
