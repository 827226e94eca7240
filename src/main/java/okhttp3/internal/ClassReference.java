package okhttp3.internal;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reference to a Java class, used where Kotlin reflection is not available.
 */
public final class ClassReference implements wj0<Object>, dj0 {

    private final Class<?> jClass;

    public ClassReference(Class<?> jClass) {
        super();
        this.jClass = jClass;
    }

    @Override
    public Class<?> getType() {
        return this.jClass;
    }

    @Override
    public boolean equals(Object other) {
        return (other instanceof ClassReference) && (Intrinsics.areEqual(xi0.a(this), xi0.a((wj0<?>) ((wj0<?>) other))));
    }

    @Override
    public int hashCode() {
        return xi0.a(this).hashCode();
    }

    @Override
    public String toString() {
        return getType().toString() + " (Kotlin reflection is not available)";
    }
}
