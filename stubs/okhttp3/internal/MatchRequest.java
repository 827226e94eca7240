package okhttp3.internal;

/**
 * Stand-in: a Play-services measurement protobuf-lite message (settings of ConfigMessage2), not
 * served here; only the members the tree's copies call.
 */
final class MatchRequest {
    static final MatchRequest DEFAULT_INSTANCE = new MatchRequest();
    static final MatchRequest defaultInstance = DEFAULT_INSTANCE;

    static MatchRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
