package okhttp3.internal;

/**
 * Stand-in: Play-services measurement's phenotype flag constants, not served here; only the
 * members the tree's copies call.
 */
final class ProtoConstants {
    static final int FLAGS = 0;

    static void invalidate() {
    }
}
