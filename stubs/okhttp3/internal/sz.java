package okhttp3.internal;

import java.util.AbstractList;

/**
 * Stand-in: protobuf-lite's AbstractProtobufList (obfuscated), not served here; only the members
 * the tree's copies call.
 */
@SuppressWarnings("rawtypes")
abstract class sz extends AbstractList {
    private boolean isMutable = true;

    public boolean zza() {
        return isMutable;
    }

    final void z() {
        isMutable = false;
    }

    protected final void d() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
