package okhttp3.internal;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in: protobuf-lite's Internal.ProtobufList as a plain list, not served here; only the
 * members the tree's copies call.
 */
class ObjectList<E> extends ArrayList<E> implements o10<E> {
    ObjectList() {
    }

    ObjectList(Collection<? extends E> items) {
        super(items);
    }

    boolean isModifiable() {
        return true;
    }

    @Override
    public boolean zza() {
        return isModifiable();
    }
}
