package okhttp3.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * A Filmix playlist as the Filmix source screen walks it: entries (a) with a title (a), a link
 * (b) and, for seasons, their episode entries (c).
 */
public class lo0 {
    public List<a> a = new ArrayList<>();

    public static class a {
        public String a;
        public String b;
        public List<a> c = new ArrayList<>();
    }
}
