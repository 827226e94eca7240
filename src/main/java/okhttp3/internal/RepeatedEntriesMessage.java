/*
 * A protobuf-lite message holding an int version, two boolean flags and two repeated fields: rvs
 * of ProtoConfig and ivs of ConfigMessage. dynamicMethod answers the runtime's requests for the
 * schema, new instances and builders, and the static block registers the shared DEFAULT_INSTANCE.
 * Before writing, the static setters swap an immutable list for a mutable copy, so no immutable
 * list is ever written to.
 */
package okhttp3.internal;

import java.util.List;

public final class RepeatedEntriesMessage extends GeneratedMessageLite<RepeatedEntriesMessage, RepeatedEntriesBuilder> implements MessageLiteOrBuilder {
    private int bitField;
    private int version;
    ObjectList<ProtoConfig> rvs;
    ObjectList<ConfigMessage> ivs;
    private boolean flagH;
    private boolean flagI;
    static final RepeatedEntriesMessage DEFAULT_INSTANCE = new RepeatedEntriesMessage();

    private RepeatedEntriesMessage() {
        // Both lists start as the library's empty list; setRv and setIv replace it with a mutable
        // copy on their first write.
        this.rvs = GeneratedMessageLite.emptyProtobufList();
        this.ivs = GeneratedMessageLite.emptyProtobufList();
    }

    static void setIv(RepeatedEntriesMessage message, int index, ConfigMessage value) {
        // Throws on a null value
        value.getClass();
        ObjectList<ConfigMessage> ivs = message.ivs;
        if (!ivs.isModifiable()) {
            message.ivs = GeneratedMessageLite.mutableCopy(ivs);
        }
        message.ivs.set(index, value);
    }

    static void setRv(RepeatedEntriesMessage message, int index, ProtoConfig value) {
        // Throws on a null value
        value.getClass();
        ObjectList<ProtoConfig> rvs = message.rvs;
        if (!rvs.isModifiable()) {
            message.rvs = GeneratedMessageLite.mutableCopy(rvs);
        }
        message.rvs.set(index, value);
    }

    @Override
    protected final Object dynamicMethod(int op, Object arg0, Object arg1) {
        // The switch is shifted by one. op 1 returns 1, op 3 builds the schema info, op 4 a new
        // message, op 5 a new builder and op 6 the default instance; op 2 and any other value
        // return null.
        switch(op - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objects = new Object[]{"", "", "", ProtoConfig.class, "", ConfigMessage.class, "", ""};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new RepeatedEntriesMessage();
            case 4:
                return new RepeatedEntriesBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public final ProtoConfig getRv(int index) {
        return this.rvs.get(index);
    }

    public final ConfigMessage getIv(int index) {
        return this.ivs.get(index);
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(RepeatedEntriesMessage.class, DEFAULT_INSTANCE);
    }

    public final boolean hasVersion() {
        // Bit 0 of bitField marks version as present, so bitField 3 gives true and bitField 2
        // gives false.
        return (this.bitField & 1) != 0;
    }

    public final int getVersion() {
        return this.version;
    }

    public final List<ProtoConfig> getRvList() {
        // Returns the live list, not a copy; once setRv replaces an immutable list, a list
        // returned earlier no longer tracks this message.
        return this.rvs;
    }

    public final int getRvCount() {
        return this.rvs.size();
    }

    public final List<ConfigMessage> getIvList() {
        return this.ivs;
    }

    public final int getIvCount() {
        return this.ivs.size();
    }
}
