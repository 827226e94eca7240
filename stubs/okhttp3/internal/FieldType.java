package okhttp3.internal;

/**
 * Stand-in: protobuf-lite's WireFormat.FieldType, not served here; only the members the tree's
 * copies call.
 */
enum FieldType {
    INT32(JavaType.INT);

    enum JavaType {
        INT, LONG, FLOAT, DOUBLE, BOOLEAN, STRING, BYTE_STRING, ENUM, MESSAGE
    }

    private final JavaType javaType;

    FieldType(JavaType javaType) {
        this.javaType = javaType;
    }

    JavaType getJavaType() {
        return javaType;
    }
}
