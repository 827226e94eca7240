/*
 * Package-private class whose only constructor accepts a ByteIterator and ignores it.
 */
package okhttp3.internal;

final class ArgHolder {
    ArgHolder(ByteIterator locationParam) {
    }
}
