package okhttp3.internal;

import java.util.Iterator;
import java.util.List;

/**
 * Stand-in: Play-services measurement's control-flow marker value (break/continue/return)
 * (obfuscated), not served here; only the members the tree's copies call.
 */
final class pr implements yr {
    private final String value;

    pr(String value) {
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
