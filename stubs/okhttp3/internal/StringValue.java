package okhttp3.internal;

/**
 * Stand-in: Play-services measurement's string script value (zzat), not served here; only the
 * members the tree's copies call.
 */
final class StringValue implements ScriptValue {
    private final String value;

    StringValue(String value) {
        this.value = value;
    }

    @Override
    public String asString() {
        return value;
    }
}
