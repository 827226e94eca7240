package okhttp3.internal;

/**
 * Stand-in: the protobuf-lite builder of ItemStatus, not served here; only the members the tree's
 * copies call.
 */
final class ItemStatusBuilder extends GeneratedBuilder<ItemStatus, ItemStatusBuilder> {
    ItemStatusBuilder(Object unused) {
        super(ItemStatus.defaultInstance);
    }
}
