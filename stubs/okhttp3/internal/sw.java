package okhttp3.internal;

/**
 * Stand-in: a Play-services measurement protobuf-lite message (obfuscated; item of ow), not served
 * here; only the members the tree's copies call.
 */
final class sw {
}
