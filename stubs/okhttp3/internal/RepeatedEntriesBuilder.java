package okhttp3.internal;

/**
 * Stand-in: the protobuf-lite builder of RepeatedEntriesMessage, not served here; only the members
 * the tree's copies call.
 */
final class RepeatedEntriesBuilder extends GeneratedBuilder<RepeatedEntriesMessage, RepeatedEntriesBuilder> {
    RepeatedEntriesBuilder(Object unused) {
        super(RepeatedEntriesMessage.DEFAULT_INSTANCE);
    }
}
