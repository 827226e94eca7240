package okhttp3.internal;

/**
 * Stand-in: kotlin-stdlib's KDeclarationContainer (obfuscated; its members are not used here), not
 * served here; only the members the tree's copies call.
 */
interface xj0 {
}
