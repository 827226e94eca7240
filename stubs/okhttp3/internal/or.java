package okhttp3.internal;

/**
 * Stand-in: Play-services measurement's boolean script value (obfuscated), not served here; only the members the
 * tree's copies call.
 */
final class or extends ScriptConstant {
    or(Boolean value) {
        super(value);
    }
}
