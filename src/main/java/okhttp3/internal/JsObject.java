/*
 * A script object value backed by a string-keyed map of properties. It converts like a plain
 * JavaScript object (truthy, NaN, "[object Object]") and compares by its contents. It answers
 * method calls by handling toString itself and passing every other name to ScriptObjectUtils.
 */
package okhttp3.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JsObject implements ScriptValue, Callable {
     /**
      * put never stores null here and removes the key instead, so get's containsKey test chooses
      * between a stored value and UNDEFINED.
      */
     final Map<String, ScriptValue> variables = new HashMap();

    public JsObject() {
    }

    /**
     * An object is truthy even when it has no properties.
     */
    @Override
    public final Boolean asBoolean() {
        return true;
    }

    @Override
    public final Double asNumber() {
        return Double.NaN;
    }

    @Override
    public final String asString() {
        return "[object Object]";
    }

    /**
     * Two objects are equal when their property maps are equal, whatever the insertion order, and
     * hashCode uses the same map so the two agree.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof JsObject)) {
            return false;
        } else {
            JsObject otherObject = (JsObject)other;
            return this.variables.equals(otherObject.variables);
        }
    }

    /**
     * A missing key yields ScriptValue.UNDEFINED rather than null.
     */
    @Override
    public final ScriptValue get(String key) {
        return this.variables.containsKey(key) ? this.variables.get(key) : ScriptValue.UNDEFINED;
    }

    @Override
    public final Iterator<ScriptValue> getIterator() {
        return ScriptObjectUtils.iteratorOf(this.variables);
    }

    @Override
    public final boolean has(String key) {
        return this.variables.containsKey(key);
    }

    @Override
    public final int hashCode() {
        return this.variables.hashCode();
    }

    /**
     * Returns a new list, so changing it leaves the properties untouched; its order follows the
     * HashMap and is not fixed.
     */
    public final List<String> keys() {
        return new ArrayList(this.variables.keySet());
    }

    /**
     * Builds a new object whose values are resolved one level at a time: callable values are kept
     * as the same instances, and every other value is replaced by its own resolve() result.
     */
    @Override
    public final ScriptValue resolve() {
        JsObject copy = new JsObject();
        Iterator iterator = this.variables.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            if (entry.getValue() instanceof Callable) {
                copy.variables.put((String)entry.getKey(),(ScriptValue) entry.getValue());
            } else {
                String key = (String)entry.getKey();
                ScriptValue value = (ScriptValue)entry.getValue();
                copy.variables.put(key, value.resolve());
            }
        }

        return copy;
    }

    @Override
    public final void put(String key, ScriptValue value) {
        // Passing null deletes the key, so a later get returns UNDEFINED.
        if (value == null) {
            this.variables.remove(key);
        } else {
            this.variables.put(key, value);
        }

    }

    @Override
    public final String toString() {
        // With a and b mapped to values that print as 1 and 2, the text is "{a: 1,b: 2}": each
        // entry ends in a comma, the last comma is removed, and an empty object gives "{}".
        StringBuilder builder = new StringBuilder("{");
        if (!this.variables.isEmpty()) {
            Iterator iterator = this.variables.keySet().iterator();

            while(iterator.hasNext()) {
                String key = (String)iterator.next();
                builder.append(String.format("%s: %s,", key, this.variables.get(key)));
            }

            builder.deleteCharAt(builder.lastIndexOf(","));
        }

        return builder.append("}").toString();
    }

    /**
     * Only "toString" is answered here. Any other name is wrapped in a StringValue and goes to
     * ScriptObjectUtils.callObjectFunction with the same environment and arguments.
     */
    @Override
    public ScriptValue invoke(String callName, Environment2 environment, List<ScriptValue> args) {
        return ("toString".equals(callName)?new StringValue(this.toString()):ScriptObjectUtils.callObjectFunction(this, new StringValue(callName), environment, args));
    }
}
