/*
 * Implements a growable list of primitive booleans, backed by an array plus a size count and
 * exposed as Boolean objects through the list interface. Each mutator calls d(), inherited from
 * sz, before touching the array. addAll and equals take a fast path when the other side is also a
 * wz; other collections go to the superclass. EMPTY starts with a zero-length array and has z()
 * called on it when the class loads.
 */
package okhttp3.internal;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

final class wz extends sz implements RandomAccess, o10, t20 {
    private static final wz EMPTY;
    private boolean[] elements;
    private int size;

    wz() {
        // New lists start empty with room for 10 values.
        this(new boolean[10], 0);
    }

    private wz(boolean[] elements, int size) {
        this.elements = elements;
        this.size = size;
    }

    private final void checkIndex(int i) {
        if (i < 0 || i >= this.size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        }
    }

    private final String outOfBoundsMessage(int i) {
        int currentSize = this.size;
        return new StringBuilder(35).append("Index:").append(i).append(", Size:").append(currentSize).toString();
    }

    public final void addBoolean(boolean value) {
        d();
        if (this.size == this.elements.length) {
            // Growth is size*3/2+1: a full array of 10 becomes 16, and a zero-length array becomes
            // 1, so there is always room for the new value.
            boolean[] grown = new boolean[(((this.size * 3) / 2) + 1)];
            System.arraycopy(this.elements, 0, grown, 0, this.size);
            this.elements = grown;
        }
        boolean[] target = this.elements;
        int i = this.size;
        this.size = i + 1;
        target[i] = value;
    }

    public final void add(int i, Object obj) {
        // The cast and unboxing happen before d(). A non-Boolean throws ClassCastException and a
        // null throws NullPointerException.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        d();
        // i equal to size is allowed and appends at the end.
        if (i < 0 || i > this.size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        }
        boolean[] target;
        if (this.size < this.elements.length) {
            target = this.elements;
            // With spare capacity, the tail shifts right by one in place. For example, with size 3
            // and i 1, elements 1..2 move to 2..3.
            System.arraycopy(target, i, target, i + 1, this.size - i);
        } else {
            target = new boolean[(((this.size * 3) / 2) + 1)];
            // When full, the head and tail are copied into the larger array, leaving a gap at i,
            // with no second shift.
            System.arraycopy(this.elements, 0, target, 0, i);
            System.arraycopy(this.elements, i, target, i + 1, this.size - i);
            this.elements = target;
        }
        target[i] = booleanValue;
        this.size++;
        this.modCount++;
    }

    public final boolean add(Object obj) {
        addBoolean(((Boolean) obj).booleanValue());
        return true;
    }

    public final boolean addAll(Collection collection) {
        d();
        p10.a(collection);
        if (!(collection instanceof wz)) {
            return super.addAll(collection);
        }
        wz booleanArrayList = (wz) collection;
        int i = booleanArrayList.size;
        // Adding an empty wz changes nothing and reports false.
        if (i == 0) {
            return false;
        }
        int currentSize = this.size;
        // Guards against int overflow of the combined size; for example, size Integer.MAX_VALUE-5
        // plus 6 would wrap negative.
        if (Integer.MAX_VALUE - currentSize < i) {
            throw new OutOfMemoryError();
        }
        i += currentSize;
        if (i > this.elements.length) {
            // Capacity grows to exactly the combined size, with no spare room.
            this.elements = Arrays.copyOf(this.elements, i);
        }
        System.arraycopy(booleanArrayList.elements, 0, this.elements, this.size, booleanArrayList.size);
        this.size = i;
        this.modCount++;
        return true;
    }

    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof wz)) {
            // Other lists are compared element by element through the superclass.
            return super.equals(obj);
        }
        wz booleanArrayList = (wz) obj;
        if (this.size != booleanArrayList.size) {
            return false;
        }
        boolean[] otherElements = booleanArrayList.elements;
        for (int i = 0; i < this.size; i++) {
            if (this.elements[i] != otherElements[i]) {
                return false;
            }
        }
        return true;
    }

    public final Object get(int i) {
        checkIndex(i);
        return Boolean.valueOf(this.elements[i]);
    }

    public final int hashCode() {
        // Starts at 1 and folds in each element's p10.a value with the multiplier 31, in the same
        // shape as List.hashCode.
        int i = 1;
        for (int index = 0; index < this.size; index++) {
            i = (i * 31) + p10.a(this.elements[index]);
        }
        return i;
    }

    public final int indexOf(Object obj) {
        // Anything that is not a Boolean, including null, is never found.
        if (!(obj instanceof Boolean)) {
            return -1;
        }
        boolean booleanValue = ((Boolean) obj).booleanValue();
        int i = this.size;
        for (int index = 0; index < i; index++) {
            if (this.elements[index] == booleanValue) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Returns a copy with capacity i and the same contents. i below the current size throws
     * IllegalArgumentException.
     */
    public final o10 o(int i) {
        if (i < this.size) {
            throw new IllegalArgumentException();
        }
        return new wz(Arrays.copyOf(this.elements, i), this.size);
    }

    public final Object remove(int i) {
        d();
        checkIndex(i);
        boolean[] target = this.elements;
        boolean removed = target[i];
        // The tail is shifted only when a later element exists; removing the last one just shrinks
        // size.
        if (i < this.size - 1) {
            System.arraycopy(target, i + 1, target, i, (this.size - i) - 1);
        }
        this.size--;
        this.modCount++;
        return Boolean.valueOf(removed);
    }

    protected final void removeRange(int fromIndex, int toIndex) {
        d();
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }
        boolean[] target = this.elements;
        // The tail from toIndex slides down to fromIndex. For example, with size 5 and range
        // [1,3), elements 3..4 move to 1..2 and size becomes 3.
        System.arraycopy(target, toIndex, target, fromIndex, this.size - toIndex);
        this.size -= toIndex - fromIndex;
        this.modCount++;
    }

    public final Object set(int i, Object obj) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        d();
        checkIndex(i);
        boolean previous = this.elements[i];
        // The size is unchanged, so set leaves modCount alone.
        this.elements[i] = booleanValue;
        return Boolean.valueOf(previous);
    }

    public final int size() {
        return this.size;
    }

    static {
        // The shared empty instance is built with a zero-length array and size 0.
        wz booleanArrayList = new wz(new boolean[0], 0);
        EMPTY = booleanArrayList;
        booleanArrayList.z();
    }
}
