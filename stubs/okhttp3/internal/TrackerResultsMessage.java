package okhttp3.internal;

/**
 * Stand-in: a Play-services measurement protobuf-lite message (results of ItemStatus), not served
 * here; only the members the tree's copies call.
 */
final class TrackerResultsMessage {
    static final TrackerResultsMessage DEFAULT_INSTANCE = new TrackerResultsMessage();
    static final TrackerResultsMessage defaultInstance = DEFAULT_INSTANCE;

    static TrackerResultsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
