package okhttp3.internal;

/**
 * Stand-in: Play-services measurement's return-statement script value, not served here; only the
 * members the tree's copies call.
 */
final class ReturnValue implements ScriptValue {
    private final ScriptValue value;

    ReturnValue(ScriptValue value) {
        this.value = value;
    }

    ScriptValue getValue() {
        return value;
    }
}
