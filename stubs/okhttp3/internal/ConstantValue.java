package okhttp3.internal;

/**
 * Stand-in: a Play-services constant value class (held by ConstantHolder), not served here; only
 * the members the tree's copies call.
 */
final class ConstantValue {
}
