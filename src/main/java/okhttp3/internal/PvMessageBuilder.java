/*
 * Builder for ComparisonFilter messages, starting from its default instance; the constructor
 * argument is ignored.
 */
package okhttp3.internal;

public final class PvMessageBuilder extends GeneratedBuilder<ComparisonFilter, PvMessageBuilder> implements MessageLiteOrBuilder {
    PvMessageBuilder(PvBuilderParam builderParam) {
        super(ComparisonFilter.defaultInstance);
    }
}
