package okhttp3.internal;

/**
 * Stand-in: the protobuf-lite builder of MediaEntry, not served here; only the members the tree's
 * copies call.
 */
final class MediaEntryBuilder extends GeneratedBuilder<MediaEntry, MediaEntryBuilder> {
    MediaEntryBuilder(Object unused) {
        super(MediaEntry.defaultInstance);
    }
}
