package okhttp3.internal;

/**
 * Stand-in: Play-services phenotype's hermetic file overrides (obfuscated), not served here; only
 * the members the tree's copies call.
 */
final class ky {
}
