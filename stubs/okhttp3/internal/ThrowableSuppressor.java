package okhttp3.internal;

/**
 * Stand-in: the desugar throwable-extension's suppressor base (shaded in Play-services), not
 * served here; only the members the tree's copies call.
 */
abstract class ThrowableSuppressor {
    abstract void suppress(Throwable throwable, Throwable suppressed);
}
