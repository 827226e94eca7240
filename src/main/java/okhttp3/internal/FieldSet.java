/*
 * Stores field values keyed by descriptor in an ArrayMap and checks each value's runtime class
 * against the descriptor's Java type before storing it. A repeated field must be given as a List,
 * which is copied and then checked element by element. makeImmutable freezes the map once. clone
 * builds a new mutable set and adds every array entry and overflow entry back through setField, so
 * each copied value is checked again. Equality and hashing depend only on the stored fields.
 */
package okhttp3.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class FieldSet<T extends FieldDescriptor<T>> {
    /**
     * A shared empty instance, frozen when the class loads.
     */
    private static final FieldSet DEFAULT_INSTANCE = new FieldSet(true);
    private boolean immutable;
    private boolean hasLazyField;
    final MapInterface<T, Object> fields;

    private FieldSet() {
        this.immutable = false;
        this.hasLazyField = false;
        this.fields = new ArrayMap(16);
    }

    /**
     * The boolean only selects this constructor, which builds an empty map and freezes it at once.
     */
    private FieldSet(boolean dummy) {
        this.immutable = false;
        this.hasLazyField = false;
        this.fields = new ArrayMap(0);
        makeImmutable();
    }

    public static <T extends FieldDescriptor<T>> FieldSet<T> emptySet() {
        throw null;
    }

    /**
     * Throws IllegalArgumentException when the value's class does not fit the descriptor's Java
     * type; the value is passed to ByteHasher.checkNotNull first.
     */
    private static final void checkFieldValue(FieldDescriptor<?> fieldDescriptor, Object value) {
        FieldType liteType = fieldDescriptor.getLiteType();
        ByteHasher.checkNotNull(value);
        boolean isValid;
        // Cases follow the ordinals of the field's Java type.
        switch (liteType.getJavaType().ordinal()) {
            case 0:
                isValid = value instanceof Integer;
                break;
            case 1:
                isValid = value instanceof Long;
                break;
            case 2:
                isValid = value instanceof Float;
                break;
            case 3:
                isValid = value instanceof Double;
                break;
            case 4:
                isValid = value instanceof Boolean;
                break;
            case 5:
                isValid = value instanceof String;
                break;
            case 6:
                // Byte fields accept either a ByteSequence or a raw byte array.
                isValid = value instanceof ByteSequence || value instanceof byte[];
                break;
            case 7:
                // Enum fields accept a plain Integer number as well as an EnumLite constant.
                isValid = value instanceof Integer || value instanceof EnumLite;
                break;
            case 8:
                isValid = value instanceof MessageLite;
                break;
            // Any ordinal past 8 rejects every value.
            default:
                isValid = false;
                break;
        }
        if (!isValid) {
            throw new IllegalArgumentException(String.format("Wrong object type used with protocol message reflection.\nField number: %d, field java type: %s, value type: %s\n", new Object[]{Integer.valueOf(fieldDescriptor.getNumber()), fieldDescriptor.getLiteType().getJavaType(), value.getClass().getName()}));
        }
    }

    /**
     * Only the first call freezes the map, so later calls do nothing.
     */
    public final void makeImmutable() {
        if (!this.immutable) {
            this.fields.makeImmutable();
            this.immutable = true;
        }
    }

    public final void setField(T descriptor, Object value) {
        if (descriptor.isRepeated()) {
            if (value instanceof List) {
                // Copies the caller's list so each element can be checked and later changes to
                // that list can't alter the stored value. Example: [1, 2L] for a field whose type
                // takes Integer fails on the second element, and nothing is stored.
                List newList = new ArrayList();
                newList.addAll((List) value);
                int size = newList.size();
                for (int i = 0; i < size; i++) {
                    checkFieldValue(descriptor, newList.get(i));
                }
                value = newList;
            } else {
                // A repeated field given anything other than a List is rejected before the map is
                // touched.
                throw new IllegalArgumentException("Wrong object type used with protocol message reflection.");
            }
        } else {
            checkFieldValue(descriptor, value);
        }
        this.fields.put(descriptor, value);
    }

    @Override
    public final Object clone() {
        // The copy is mutable even when this set is frozen, because it uses the default
        // constructor.
        FieldSet<T> clone = new FieldSet<>();
        for (int i = 0; i < this.fields.getNumEntries(); i++) {
            Map.Entry<T, Object> entry = this.fields.getEntryAt(i);
            clone.setField(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<T, Object> entry2 : this.fields.getOverflowEntries()) {
            clone.setField(entry2.getKey(), entry2.getValue());
        }
        // The flag is copied directly because setField never sets it.
        clone.hasLazyField = this.hasLazyField;
        return clone;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FieldSet)) {
            return false;
        }
        // Two sets are equal when their maps are equal, whatever their frozen state.
        return this.fields.equals(((FieldSet) o).fields);
    }

    @Override
    public final int hashCode() {
        return this.fields.hashCode();
    }
}
