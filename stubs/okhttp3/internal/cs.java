package okhttp3.internal;

/**
 * Stand-in: Play-services measurement's string script value (obfuscated), not served here; only the members the
 * tree's copies call.
 */
final class cs extends ScriptConstant {
    cs(String value) {
        super(value);
    }
}
