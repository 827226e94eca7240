/*
 * Weak reference to a Throwable whose equality and hash rest on the referent's identity hash. That
 * hash is captured at construction, so hashCode stays the same after the referent is collected and
 * get returns null.
 */
package okhttp3.internal;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

final class ThrowableWeakReference extends WeakReference<Throwable> {
    private final int identityHash;

    public ThrowableWeakReference(Throwable th, ReferenceQueue<Throwable> referenceQueue) {
        super(th, referenceQueue);
        this.identityHash = System.identityHashCode(th);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || obj.getClass() != ThrowableWeakReference.class) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        ThrowableWeakReference other = (ThrowableWeakReference) obj;
        // Matching identity hashes alone do not prove the same object, so the referents are also
        // compared with ==.
        if (this.identityHash != other.identityHash || get() != other.get()) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.identityHash;
    }
}
