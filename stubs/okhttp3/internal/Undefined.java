package okhttp3.internal;

/**
 * Stand-in: Play-services measurement's undefined script value (zzau), not served here; only the
 * members the tree's copies call.
 */
final class Undefined implements ScriptValue {
}
