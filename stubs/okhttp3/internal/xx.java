package okhttp3.internal;

/**
 * Stand-in: Play-services phenotype's direct-boot check (obfuscated), not served here; only the
 * members the tree's copies call.
 */
final class xx {
    static boolean a() {
        return false;
    }
}
