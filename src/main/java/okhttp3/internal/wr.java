/*
 * Represents the null value of the yr type. It resolves to the shared yr.NULL, reads as false, 0.0
 * and the text "null", and throws IllegalStateException for any function call.
 */
package okhttp3.internal;

import java.util.Iterator;
import java.util.List;

public final class wr implements yr {

    @Override
    public final yr resolve() {
        return yr.NULL;
    }

    @Override
    public final Boolean asBoolean() {
        return false;
    }

    @Override
    public final Double asNumber() {
        return 0.0;
    }

    @Override
    public final String asString() {
        return "null";
    }

    @Override
    public final yr invoke(String function, ax environment, List<yr> parameters) {
        throw new IllegalStateException(String.format("null has no function %s", function));
    }

    @Override
    public final Iterator<yr> iterator() {
        // No iterator is produced; the result is null.
        return null;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        // Every wr instance equals every other, so the constant hash below keeps equals and
        // hashCode consistent.
        return o instanceof wr;
    }

    @Override
    public final int hashCode() {
        return 1;
    }
}
