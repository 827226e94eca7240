package okhttp3.internal;

import java.util.ArrayList;

/**
 * Stand-in: Play-services measurement's function call script value, not served here; only the
 * members the tree's copies call.
 */
final class FunctionCall implements ScriptValue {
    private final String name;
    private final ArrayList<ScriptValue> arguments;

    FunctionCall(String name, ArrayList<ScriptValue> arguments) {
        this.name = name;
        this.arguments = arguments;
    }

    String getName() {
        return name;
    }

    ArrayList<ScriptValue> getArguments() {
        return arguments;
    }
}
