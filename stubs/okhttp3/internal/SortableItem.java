package okhttp3.internal;

/**
 * Stand-in: Play-services measurement's sort placeholder script value, not served here; only the
 * members the tree's copies call.
 */
final class SortableItem implements ScriptValue {
}
