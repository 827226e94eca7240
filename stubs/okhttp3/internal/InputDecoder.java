package okhttp3.internal;

/**
 * Stand-in: protobuf-lite's CodedInputStream, not served here; only the members the tree's copies
 * call.
 */
abstract class InputDecoder {
    InputDecoder(Object unused) {
    }
}
