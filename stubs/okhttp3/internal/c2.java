package okhttp3.internal;

/**
 * Stand-in: ConstraintLayout solver's widget visitor (obfuscated), not served here; only the
 * members the tree's copies call.
 */
public class c2 {
}
