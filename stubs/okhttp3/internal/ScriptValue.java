/*
 * Defaults make any implementing value read as undefined: "undefined", false, NaN, no properties.
 */
package okhttp3.internal;

import java.util.Iterator;
import java.util.List;

/**
 * Stand-in: Play-services measurement's script value interface (zzap), not served here; only the
 * members the tree's copies call.
 */
interface ScriptValue {
    ScriptValue UNDEFINED = new Undefined();

    default String asString() {
        return "undefined";
    }

    default Boolean asBoolean() {
        return false;
    }

    default Double asNumber() {
        return Double.NaN;
    }

    default ScriptValue get(String key) {
        return UNDEFINED;
    }

    default boolean has(String key) {
        return false;
    }

    default void put(String key, ScriptValue value) {
    }

    default Iterator<ScriptValue> getIterator() {
        return null;
    }

    default ScriptValue resolve() {
        return this;
    }

    default ScriptValue invoke(String name, Environment2 environment, List<ScriptValue> args) {
        throw new IllegalStateException(name);
    }
}
