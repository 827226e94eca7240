package okhttp3.internal;

/**
 * Stand-in: the protobuf-lite builder of MediaInfo, not served here; only the members the tree's
 * copies call.
 */
final class MediaInfoBuilder extends GeneratedBuilder<MediaInfo, MediaInfoBuilder> {
    MediaInfoBuilder(Object unused) {
        super(null);
    }
}
