/*
 * Builder for ItemListMessage that starts from ItemListMessage.DEFAULT_INSTANCE.
 */
package okhttp3.internal;

public final class MessageBuilder extends GeneratedBuilder<ItemListMessage, MessageBuilder> implements MessageLiteOrBuilder {
    MessageBuilder(BuilderArg animeBuilderArg) {
        super(ItemListMessage.DEFAULT_INSTANCE);
    }
}
