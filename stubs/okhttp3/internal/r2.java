package okhttp3.internal;

import java.util.ArrayList;

/**
 * Stand-in: ConstraintLayout solver's Grouping helper (obfuscated), not served here; only the
 * members the tree's copies call.
 */
public final class r2 {
    public static x2 a(b2 widget, int orientation, ArrayList<x2> groups, x2 group) {
        return group;
    }
}
