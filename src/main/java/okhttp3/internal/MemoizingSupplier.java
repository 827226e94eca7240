/*
 * Wraps a ValueSupplier so that its get is called only once and that result, null included, is
 * returned on every later call. toString shows either the delegate or the value it returned,
 * inside "Suppliers.memoize(...)".
 */
package okhttp3.internal;

import java.io.Serializable;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

final class MemoizingSupplier<T> implements Serializable, ValueSupplier {
    final ValueSupplier<T> delegate;
    /**
     * The volatile flag is written after value, so a reader that sees true also sees the value.
     * Both fields are transient, so a deserialized copy calls the delegate again.
     */
    transient volatile boolean initialized;
    @NullableDecl
    transient T value;

    MemoizingSupplier(ValueSupplier<T> valueSupplier) {
        if (valueSupplier == null) {
            // A null delegate fails at once with a NullPointerException.
            throw null;
        }
        this.delegate = valueSupplier;
    }

    @Override
    public final T get() {
        if (!this.initialized) {
            // The second check under the lock means two threads racing past the first check call
            // the delegate only once.
            synchronized (this) {
                if (!this.initialized) {
                    T obj = this.delegate.get();
                    this.value = obj;
                    this.initialized = true;
                    return obj;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        Object obj;
        if (this.initialized) {
            String str = String.valueOf(this.value);
            obj = new StringBuilder((String.valueOf(str).length() + 25)).append("<supplier that returned ").append(str).append(">").toString();
        } else {
            obj = this.delegate;
        }
        String str = String.valueOf(obj);
        return new StringBuilder((String.valueOf(str).length() + 19)).append("Suppliers.memoize(").append(str).append(")").toString();
    }
}
