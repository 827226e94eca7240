package okhttp3.internal;

/**
 * Mutates a shared instance. The first change after build() copies it first, so an already built
 * message never sees later edits.
 */
public final class RepeatedEntriesMessageBuilder extends GeneratedBuilder<RepeatedEntriesMessage, RepeatedEntriesMessageBuilder> implements LiteMessageContract {
    private RepeatedEntriesMessageBuilder() {
        super(RepeatedEntriesMessage.DEFAULT_INSTANCE);
    }

    public final ConfigMessage getConfigMessage(int i) {
        return ((RepeatedEntriesMessage) this.instance).getIv(i);
    }

    public final int getConfigMessageCount() {
        return ((RepeatedEntriesMessage) this.instance).getIvCount();
    }

    public final int getProtoConfigCount() {
        return ((RepeatedEntriesMessage) this.instance).getRvCount();
    }

    public final ProtoConfig getProtoConfig(int i) {
        return ((RepeatedEntriesMessage) this.instance).getRv(i);
    }

    public final RepeatedEntriesMessageBuilder setConfigMessage(int i, ConfigMessageBuilder configMessageBuilder) {
        // Skipping copyOnWrite here would change a message that build() has already handed out.
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        RepeatedEntriesMessage.setIv((RepeatedEntriesMessage) this.instance, i, (ConfigMessage) configMessageBuilder.build());
        return this;
    }

    public final RepeatedEntriesMessageBuilder setProtoConfig(int i, ProtoConfigBuilder protoConfigBuilder) {
        // Same copy-before-write rule as setConfigMessage.
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        RepeatedEntriesMessage.setRv((RepeatedEntriesMessage) this.instance, i, (ProtoConfig) protoConfigBuilder.build());
        return this;
    }

    /**
     * ordinalMap is ignored. The result equals the private constructor's.
     */
    RepeatedEntriesMessageBuilder(RepeatedEntriesOrdinalMap ordinalMap) {
        super(RepeatedEntriesMessage.DEFAULT_INSTANCE);
    }
}
