/*
 * Works as a builder for ProtoMessage, starting from its DEFAULT_INSTANCE; the constructor
 * argument is ignored.
 */
package okhttp3.internal;

public final class MessageBuilder5 extends GeneratedBuilder<ProtoMessage, MessageBuilder5> implements MessageLiteOrBuilder {
    MessageBuilder5(EnumOrdinalMap enumOrdinalMap) {
        super(ProtoMessage.DEFAULT_INSTANCE);
    }
}
