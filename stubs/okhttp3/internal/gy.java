package okhttp3.internal;

/**
 * Stand-in: Play-services phenotype's config store interface (obfuscated), not served here; only
 * the members the tree's copies call.
 */
interface gy {
    Object c(String key);
}
