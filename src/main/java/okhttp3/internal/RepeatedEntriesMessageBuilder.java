/*
 * Builder for RepeatedEntriesMessage with two repeated fields: ConfigMessage entries backed by the
 * instance's Iv list, and ProtoConfig entries backed by its Rv list. Getters read the working
 * instance directly. When a message was already built, setters first call copyOnWrite and clear
 * isBuilt. They then store the sub-builder's build() result at index i through a static
 * RepeatedEntriesMessage setter.
 */
package okhttp3.internal;

public final class RepeatedEntriesMessageBuilder extends GeneratedBuilder<RepeatedEntriesMessage, RepeatedEntriesMessageBuilder> implements LiteMessageContract {
    private RepeatedEntriesMessageBuilder() {
        super(RepeatedEntriesMessage.DEFAULT_INSTANCE);
    }

    public final ConfigMessage getConfigMessage(int i) {
        return this.instance.getIv(i);
    }

    public final int getConfigMessageCount() {
        return this.instance.getIvCount();
    }

    public final int getProtoConfigCount() {
        return this.instance.getRvCount();
    }

    public final ProtoConfig getProtoConfig(int i) {
        return this.instance.getRv(i);
    }

    public final RepeatedEntriesMessageBuilder setConfigMessage(int i, ConfigMessageBuilder configMessageBuilder) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        RepeatedEntriesMessage.setIv(this.instance, i, configMessageBuilder.build());
        return this;
    }

    public final RepeatedEntriesMessageBuilder setProtoConfig(int i, ProtoConfigBuilder protoConfigBuilder) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        RepeatedEntriesMessage.setRv(this.instance, i, protoConfigBuilder.build());
        return this;
    }

    /**
     * Package-private constructor; its RepeatedEntriesOrdinalMap argument is ignored.
     */
    RepeatedEntriesMessageBuilder(RepeatedEntriesOrdinalMap ordinalMap) {
        super(RepeatedEntriesMessage.DEFAULT_INSTANCE);
    }
}
