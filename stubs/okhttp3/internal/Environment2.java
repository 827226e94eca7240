package okhttp3.internal;

/**
 * Stand-in: Play-services measurement's script environment (zzg), not served here; only the
 * members the tree's copies call.
 */
abstract class Environment2 {
    abstract Environment2 createChild();

    abstract void define(String name, ScriptValue value);

    abstract ScriptValue evaluate(ScriptValue expression);
}
