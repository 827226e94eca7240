package okhttp3.internal;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in: Play-services measurement's script object helpers, not served here; only the members
 * the tree's copies call.
 */
final class ScriptObjectUtils {
    static Iterator<ScriptValue> iteratorOf(Map<String, ScriptValue> map) {
        return null;
    }

    static ScriptValue callObjectFunction(JsObject object, StringValue name, Environment2 environment, List<ScriptValue> args) {
        throw new IllegalArgumentException(name.asString());
    }
}
