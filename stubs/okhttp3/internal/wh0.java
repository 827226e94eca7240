package okhttp3.internal;

/**
 * Stand-in: stfalcon-imageviewer's OnDismissListener (obfuscated; library not served here), not
 * served here; only the members the tree's copies call.
 */
interface wh0 {
}
