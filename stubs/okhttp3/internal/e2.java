package okhttp3.internal;

/**
 * Stand-in: ConstraintLayout solver's Helper interface (obfuscated; a(b2) = add, a() =
 * removeAllIds), not served here; only the members the tree's copies call.
 */
public interface e2 {
    void a(b2 widget);

    void a();
}
