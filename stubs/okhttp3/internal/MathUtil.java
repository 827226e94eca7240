package okhttp3.internal;

/**
 * Stand-in: Play-services measurement's script helper (zzh), not served here; only the members the
 * tree's copies call.
 */
final class MathUtil {
    static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    static double toInteger(double value) {
        if (Double.isNaN(value)) {
            return 0.0;
        }
        if (Double.isInfinite(value) || value == 0.0) {
            return value;
        }
        return (value > 0.0 ? 1 : -1) * Math.floor(Math.abs(value));
    }
}
