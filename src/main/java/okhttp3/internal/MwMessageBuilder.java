/*
 * Builds ProgressMessage values starting from its default instance, with chained setters for the
 * count and the timestamp.
 */
package okhttp3.internal;

public final class MwMessageBuilder extends GeneratedBuilder<ProgressMessage, MwMessageBuilder> implements MessageLiteOrBuilder {
    private MwMessageBuilder() {
        super(ProgressMessage.DEFAULT_INSTANCE);
    }

    /**
     * The argument is ignored; this only delegates to the private constructor.
     */
    MwMessageBuilder(EnumOrdinalMap enumOrdinalMap) {
        this();
    }

    public final MwMessageBuilder setIntValue(int i) {
        // After a build, the instance goes through copyOnWriteInternal before it is changed.
        // isBuilt is then cleared, so later setters skip the copy.
        if (isBuilt) {
            copyOnWriteInternal();
            isBuilt = false;
        }
        ProgressMessage.setCount(instance, i);
        return this;
    }

    public final MwMessageBuilder setLongValue(long j) {
        if (isBuilt) {
            copyOnWriteInternal();
            isBuilt = false;
        }
        ProgressMessage.setTimestamp(instance, j);
        return this;
    }
}
