/*
 * Value holder pairing a required Context with optional overrides. equals accepts any uy whose two
 * accessors return equal values, and hashCode and toString are built from the same two fields.
 */
package okhttp3.internal;

import android.content.Context;

import javax.annotation.Nullable;

final class yx extends uy {
    private final Context context;
    @Nullable
    private final ez<bz<ky>> hermeticFileOverrides;

    yx(final Context context, @Nullable final ez<bz<ky>> hermeticFileOverrides) {
        // Rejecting null here lets equals, hashCode and toString use context without null checks.
        // The overrides may still be null.
        if (context == null) throw new NullPointerException("Null context");
        this.context = context;
        this.hermeticFileOverrides = hermeticFileOverrides;
    }

    @Override
    final Context context() {
        return this.context;
    }

    @Override
    @Nullable
    final ez<bz<ky>> hermeticFileOverrides() {
        return this.hermeticFileOverrides;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            if (o instanceof uy) {
                uy other = (uy) o;
                if (this.context.equals(other.context())) {
                    // Null overrides match only null overrides. Otherwise the overrides' own
                    // equals decides.
                    if (this.hermeticFileOverrides == null) {
                        if (other.hermeticFileOverrides() == null) {
                            return true;
                        }
                    } else if (this.hermeticFileOverrides.equals(other.hermeticFileOverrides())) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Mixes the context hash with the constant 1000003 in overflowing int arithmetic. Null
        // overrides contribute 0, so objects that are equal also hash alike.
        int contextHash = (this.context.hashCode() ^ 1000003) * 1000003;
        int overridesHash = this.hermeticFileOverrides == null ? 0 : this.hermeticFileOverrides.hashCode();
        return contextHash ^ overridesHash;
    }

    @Override
    public final String toString() {
        String contextString = String.valueOf(this.context);
        String overridesString = String.valueOf(this.hermeticFileOverrides);
        // The initial capacity of 46 is the length of the fixed text: 21 characters for the
        // opening, 24 for the separator and 1 for the closing brace.
        return (new StringBuilder(46 + String.valueOf(contextString).length() + String.valueOf(overridesString).length())).append("FlagsContext{context=").append(contextString).append(", hermeticFileOverrides=").append(overridesString).append("}").toString();
    }
}
