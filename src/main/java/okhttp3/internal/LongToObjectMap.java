/*
 * Maps long keys to objects with two parallel arrays kept sorted by key, searched through f1.a
 * over the first mSize slots. A deletion only marks the value with the DELETED sentinel and sets
 * mGarbage. gc compacts the live entries later, and it runs before the index-based readers so that
 * their indices count live entries only. put appends in place when keys arrive in rising order;
 * otherwise it falls back to insert, which shifts entries or reuses a deleted slot.
 */
package okhttp3.internal;

public class LongToObjectMap<E> implements Cloneable {
    /**
     * Private sentinel compared by identity, so no stored value can be mistaken for a deleted one.
     */
    private static final Object DELETED = new Object();
    /**
     * True once any slot holds DELETED; only gc and clear reset it.
     */
    private boolean mGarbage = false;
    private long[] mKeys;
    private int mSize;
    private Object[] mValues;

    public LongToObjectMap() {
        this(10);
    }

    public LongToObjectMap(int initialCapacity) {
        // Capacity 0 takes the preset arrays f1.b and f1.c instead of allocating new ones.
        if (initialCapacity == 0) {
            this.mKeys = f1.b;
            this.mValues = f1.c;
        } else {
            initialCapacity = f1.c(initialCapacity);
            this.mKeys = new long[initialCapacity];
            this.mValues = new Object[initialCapacity];
        }
    }

    /**
     * Stable compaction: i reads and o writes, and each live entry moves down to o with its old
     * value slot nulled. Example: values [A, DELETED, B] with size 3 become [A, B, null] with size
     * 2. Stale keys past mSize are left, since mSize bounds every read.
     */
    private void gc() {
        int n = this.mSize;
        int o = 0;
        long[] keys = this.mKeys;
        Object[] values = this.mValues;
        for (int i = 0; i < n; i++) {
            Object val = values[i];
            if (val != DELETED) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    values[i] = null;
                }
                o++;
            }
        }
        this.mGarbage = false;
        this.mSize = o;
    }

    public long keyAt(int param2) {
        // Compacting first makes the index count only live entries.
        if (this.mGarbage) {
            gc();
        }
        return this.mKeys[param2];
    }

    /**
     * Returns null both for an absent key and for a key stored with a null value.
     */
    public E get(long param2) {
        return getOrDefault(param2, null);
    }

    /**
     * Values are nulled so they can be released; capacity is kept, and stale keys are harmless
     * because mSize becomes 0.
     */
    public void clear() {
        int n = this.mSize;
        Object[] values = this.mValues;
        for (int i = 0; i < n; i++) {
            values[i] = null;
        }
        this.mSize = 0;
        this.mGarbage = false;
    }

    public void put(long key, E value) {
        int pos = this.mSize;
        // Fast path: when the map is empty or the key exceeds the last (largest) key, appending
        // keeps the order without a search. With keys [1, 5], put(9) appends at slot 2, while
        // put(3) goes to insert.
        if (pos == 0 || key > this.mKeys[pos - 1]) {
            // Compaction runs only when the arrays are full, since it may free room and avoid
            // growing.
            if (this.mGarbage && this.mSize >= this.mKeys.length) {
                gc();
            }
            pos = this.mSize;
            if (pos >= this.mKeys.length) {
                int n = f1.c(pos + 1);
                long[] nkeys = new long[n];
                Object[] nvalues = new Object[n];
                long[] mKeys = this.mKeys;
                System.arraycopy(mKeys, 0, nkeys, 0, mKeys.length);
                Object[] mValues = this.mValues;
                System.arraycopy(mValues, 0, nvalues, 0, mValues.length);
                this.mKeys = nkeys;
                this.mValues = nvalues;
            }
            this.mKeys[pos] = key;
            this.mValues[pos] = value;
            this.mSize = pos + 1;
            return;
        }
        // Smaller keys and equal keys, including replacing an existing one, take the searching
        // path.
        insert(key, value);
    }

    public int size() {
        if (this.mGarbage) {
            gc();
        }
        return this.mSize;
    }

    public void removeAt(int index) {
        // Marks the raw slot without compacting first; marking an already deleted slot changes
        // nothing.
        if (this.mValues[index] != DELETED) {
            this.mValues[index] = DELETED;
            this.mGarbage = true;
        }
    }

    public int indexOfKey(long key) {
        if (this.mGarbage) {
            gc();
        }
        // The search result is returned as is; a negative value is the form insert complements
        // into an insertion slot.
        return f1.a(this.mKeys, this.mSize, key);
    }

    public E getOrDefault(long key, E valueIfKeyNotFound) {
        // No compaction is needed here; a key whose value is DELETED counts as absent.
        int i = f1.a(this.mKeys, this.mSize, key);
        return (i < 0 || this.mValues[i] == DELETED) ? valueIfKeyNotFound : (E) this.mValues[i];
    }

    public E valueAt(int index) {
        if (this.mGarbage) {
            gc();
        }
        return (E) this.mValues[index];
    }

    public void delete(long key) {
        // Deleting a key that is absent, or already deleted, is a no-op.
        int i = f1.a(this.mKeys, this.mSize, key);
        if (i >= 0) {
            if (this.mValues[i] != DELETED) {
                this.mValues[i] = DELETED;
                this.mGarbage = true;
            }
        }
    }

    public void insert(long key, E value) {
        int i = f1.a(this.mKeys, this.mSize, key);
        // An existing key is overwritten in place, which also revives a slot marked DELETED.
        if (i >= 0) {
            this.mValues[i] = value;
            return;
        }
        // A negative search result is complemented to give the slot where the key belongs.
        i = ~i;
        // A deleted slot at the insertion point is reused without shifting. Example: keys [2, 4,
        // 6] with 4 deleted; inserting 3 lands on slot 1 and gives [2, 3, 6], still sorted.
        if (i >= this.mSize || this.mValues[i] != DELETED) {
            // After compaction the entries have moved, so the insertion slot is searched again.
            if (this.mGarbage && this.mSize >= this.mKeys.length) {
                gc();
                i = ~f1.a(this.mKeys, this.mSize, key);
            }
            int pos = this.mSize;
            if (pos >= this.mKeys.length) {
                pos = f1.c(pos + 1);
                long[] nkeys = new long[pos];
                Object[] nvalues = new Object[pos];
                long[] mKeys = this.mKeys;
                System.arraycopy(mKeys, 0, nkeys, 0, mKeys.length);
                Object[] mValues = this.mValues;
                System.arraycopy(mValues, 0, nvalues, 0, mValues.length);
                this.mKeys = nkeys;
                this.mValues = nvalues;
            }
            int i2 = this.mSize;
            // The tail from i shifts right by one to open the slot. Example: keys [2, 6, 8] with 5
            // inserted at i = 1 move 6 and 8 to slots 2 and 3.
            if (i2 - i != 0) {
                long[] jArr = this.mKeys;
                int i3 = i + 1;
                System.arraycopy(jArr, i, jArr, i3, i2 - i);
                Object[] values = this.mValues;
                System.arraycopy(values, i, values, i3, this.mSize - i);
            }
            this.mKeys[i] = key;
            this.mValues[i] = value;
            this.mSize++;
            return;
        }
        this.mKeys[i] = key;
        this.mValues[i] = value;
    }

    @Override
    public LongToObjectMap<E> clone() {
        try {
            // Both arrays are cloned so the copy and the original never share slots; the stored
            // values themselves are shared.
            LongToObjectMap<E> clone = (LongToObjectMap<E>) super.clone();
            clone.mKeys = this.mKeys.clone();
            clone.mValues = this.mValues.clone();
            return clone;
        } catch (CloneNotSupportedException cnse) {

            throw new AssertionError(cnse);
        }
    }

    @Override
    public String toString() {
        // size() compacts first, so the loop over mSize sees only live entries.
        if (size() <= 0) {
            return "{}";
        }
        StringBuilder buffer = new StringBuilder(this.mSize * 28);
        buffer.append('{');
        for (int i = 0; i < this.mSize; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            buffer.append(keyAt(i));
            buffer.append('=');
            E value = valueAt(i);
            // A map stored inside itself prints as "(this Map)", so toString does not recurse
            // without end.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }
}
