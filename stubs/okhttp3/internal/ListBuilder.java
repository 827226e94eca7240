package okhttp3.internal;

/**
 * Stand-in: the protobuf-lite builder of PlaylistMessage, not served here; only the members the
 * tree's copies call.
 */
final class ListBuilder extends GeneratedBuilder<PlaylistMessage, ListBuilder> {
    ListBuilder(Object unused) {
        super(PlaylistMessage.DEFAULT_INSTANCE);
    }
}
