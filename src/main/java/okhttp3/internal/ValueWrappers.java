/*
 * Factory helpers for ValueSupplier: of wraps a fixed value, which may be null, in an
 * InstanceSupplier, and ensureSerializable puts a supplier behind a memoizing wrapper.
 */
package okhttp3.internal;

import java.io.Serializable;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class ValueWrappers {

    public static <T> ValueSupplier<T> of(@NullableDecl T t) {
        return new InstanceSupplier<>(t);
    }

    // Wraps the supplier in a memoizing one unless it already is.
    public static <T> ValueSupplier<T> ensureSerializable(ValueSupplier<T> valueSupplier) {
        // The check for Memoizer or SerializableMemoizer stops a wrapper being wrapped again.
        // Otherwise, a Serializable supplier gets a SerializableMemoizer and any other gets a
        // plain Memoizer.
        return ((valueSupplier instanceof Memoizer) || (valueSupplier instanceof SerializableMemoizer)) ? valueSupplier : valueSupplier instanceof Serializable ? new SerializableMemoizer<>(valueSupplier) : new Memoizer<>(valueSupplier);
    }
}
