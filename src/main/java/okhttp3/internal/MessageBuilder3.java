/*
 * Builder that starts from BuiltMessage's shared default instance.
 */
package okhttp3.internal;

public final class MessageBuilder3 extends d10<BuiltMessage, MessageBuilder3> implements n20
{
    MessageBuilder3(final EnumOrdinalMap enumOrdinalMap) {
        super(BuiltMessage.defaultInstance);
    }
}
