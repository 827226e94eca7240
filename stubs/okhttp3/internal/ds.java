package okhttp3.internal;

/**
 * Stand-in: Play-services measurement's undefined script value (obfuscated), not served here; only
 * the members the tree's copies call.
 */
final class ds extends ScriptConstant {
    ds() {
        super("undefined");
    }
}
