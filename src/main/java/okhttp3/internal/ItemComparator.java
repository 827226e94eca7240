/*
 * Orders script values so that SortableItem instances come after every other value. The remaining
 * values are ordered by an optional script function called in the given environment, or by their
 * string forms when no function is set.
 */
package okhttp3.internal;

import java.util.Arrays;
import java.util.Comparator;

final class ItemComparator implements Comparator {
    final NamedJsValue function;
    final Environment2 environment;

    ItemComparator(NamedJsValue namedJsValue, Environment2 environment) {
        this.function = namedJsValue;
        this.environment = environment;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        ScriptValue first = (ScriptValue) obj;
        ScriptValue second = (ScriptValue) obj2;
        NamedJsValue function = this.function;
        Environment2 environment = this.environment;
        if (first instanceof SortableItem) {
            // Two SortableItem values compare equal; a SortableItem against a plain value returns
            // 1, which places it later.
            return second instanceof SortableItem ? 0 : 1;
        } else if (second instanceof SortableItem) {
            return -1;
        } else {
            if (function == null) {
                return first.asString().compareTo(second.asString());
            }
            // The function receives the list [first, second]; its number goes through
            // MathUtil.toInteger and is then narrowed to int.
            return (int) MathUtil.toInteger(function.invoke(environment, Arrays.asList(new ScriptValue[]{first, second})).asNumber().doubleValue());
        }
    }
}
