/*
 * Builder for ItemListMessage3 messages, started from that type's defaultInstance.
 */
package okhttp3.internal;

public final class PlaylistBuilder extends GeneratedBuilder<ItemListMessage3, PlaylistBuilder> implements MessageLiteOrBuilder {
    PlaylistBuilder(BuilderArg builderArg) {
        super(ItemListMessage3.defaultInstance);
    }
}
