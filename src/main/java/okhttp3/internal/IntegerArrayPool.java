/*
 * Adapts int arrays to ArrayTypeHelper: it allocates them by length, reports their size as their
 * length, and tags them with a fixed name and code.
 */
package okhttp3.internal;

public final class IntegerArrayPool implements ArrayTypeHelper<int[]> {
    @Override
    public int indexOfItem(final int[] item) {
        return item.length;
    }

    @Override
    public String getTypeName() {
        return "IntegerArrayPool";
    }

    @Override
    public int getTypeCode() {
        return 4;
    }

    @Override
    public int[] newArray(final int length) {
        return new int[length];
    }
}
