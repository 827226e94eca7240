package okhttp3.internal;

/**
 * Stand-in: an unidentified library base class (only PlaceholderBase extends it), not served here;
 * only the members the tree's copies call.
 */
class BaseLoader {
}
