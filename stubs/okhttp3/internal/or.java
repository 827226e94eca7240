package okhttp3.internal;

import java.util.Iterator;
import java.util.List;

/**
 * Stand-in: Play-services measurement's boolean script value (obfuscated), not served here; only
 * the members the tree's copies call.
 */
final class or implements yr {
    private final Boolean value;

    or(Boolean value) {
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
