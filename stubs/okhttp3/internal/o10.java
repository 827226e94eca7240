package okhttp3.internal;

import java.util.List;

/**
 * Stand-in: protobuf-lite's Internal.ProtobufList (obfuscated), not served here; only the members
 * the tree's copies call.
 */
interface o10<E> extends List<E> {
    boolean zza();
}
