package okhttp3.internal;

/**
 * Stand-in: ConstraintLayout solver's WidgetGroup (obfuscated; a = add), not served here; only the
 * members the tree's copies call.
 */
public class x2 {
    public boolean a(b2 widget) {
        return true;
    }
}
