package okhttp3.internal;

import java.util.Iterator;
import java.util.List;

public final class wr implements yr {

    @Override
    public final yr n() {
        return yr.d0;
    }

    @Override
    public final Boolean d() {
        return false;
    }

    @Override
    public final Double i() {
        return 0.0;
    }

    @Override
    public final String A() {
        return "null";
    }

    @Override
    public final yr a(String function, ax environment, List<yr> parameters) {
        throw new IllegalStateException(String.format("null has no function %s", function));
    }

    @Override
    public final Iterator<yr> f() {
        return null;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        return o instanceof wr;
    }

    @Override
    public final int hashCode() {
        return 1;
    }
}
