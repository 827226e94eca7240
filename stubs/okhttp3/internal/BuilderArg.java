package okhttp3.internal;

/**
 * Stand-in: protobuf-lite's builder constructor marker argument, not served here; only the members
 * the tree's copies call.
 */
final class BuilderArg {
}
