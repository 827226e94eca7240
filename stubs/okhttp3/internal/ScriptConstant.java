package okhttp3.internal;

import java.util.Iterator;
import java.util.List;

/**
 * Stand-in: the shared part of Play-services measurement's constant script values (obfuscated
 * cs, or, pr, ds), not served here; only the members the tree's copies call.
 */
abstract class ScriptConstant implements yr {
    private final Object value;

    ScriptConstant(Object value) {
        this.value = value;
    }

    @Override
    public String asString() {
        return String.valueOf(value);
    }

    @Override
    public Boolean asBoolean() {
        return false;
    }

    @Override
    public Iterator<yr> iterator() {
        return null;
    }

    @Override
    public yr resolve() {
        return this;
    }

    @Override
    public Double asNumber() {
        return Double.NaN;
    }

    @Override
    public yr invoke(String name, ax environment, List<yr> args) {
        throw new IllegalStateException(name);
    }
}
