package okhttp3.internal;

import java.util.List;

/**
 * Stand-in: Play-services measurement's named function value (zzai), not served here; only the
 * members the tree's copies call.
 */
abstract class NamedJsValue implements ScriptValue {
    protected final String name;

    NamedJsValue(String name) {
        this.name = name;
    }

    abstract ScriptValue invoke(Environment2 environment, List<ScriptValue> args);
}
