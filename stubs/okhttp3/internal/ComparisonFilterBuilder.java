package okhttp3.internal;

/**
 * Stand-in: the protobuf-lite builder of ComparisonFilter, not served here; only the members the
 * tree's copies call.
 */
final class ComparisonFilterBuilder extends GeneratedBuilder<ComparisonFilter, ComparisonFilterBuilder> {
    ComparisonFilterBuilder(Object unused) {
        super(ComparisonFilter.defaultInstance);
    }
}
