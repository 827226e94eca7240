package okhttp3.internal;

/**
 * Stand-in: protobuf-lite's FieldSet.FieldDescriptorLite, not served here; only the members the
 * tree's copies call.
 */
interface FieldDescriptor<T extends FieldDescriptor<T>> extends Comparable<T> {
    int getNumber();

    FieldType getLiteType();

    boolean isRepeated();
}
