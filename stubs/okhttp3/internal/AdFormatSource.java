package okhttp3.internal;

/**
 * Stand-in: the Play-services ads source of an AdFormat, not served here; only the members the
 * tree's copies call.
 */
final class AdFormatSource {
    String format;
}
