package okhttp3.internal;

/**
 * Stand-in: Play-services measurement's control-flow marker value (break/continue/return) (obfuscated), not served here; only the members the
 * tree's copies call.
 */
final class pr extends ScriptConstant {
    pr(String value) {
        super(value);
    }
}
