package okhttp3.internal;

/**
 * Stand-in: kotlin-stdlib's KClass (obfuscated; only ClassReference implements it), not served
 * here; only the members the tree's copies call.
 */
interface wj0<T> {
}
