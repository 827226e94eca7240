/*
 * Input decoder that tracks a buffer position, a buffer size and a current limit. recomputeLimit
 * resets the limit to zero and folds the position into the size.
 */
package okhttp3.internal;

final class StreamReader extends InputDecoder {
    private int bufferPos;
    private int bufferSize;
    /**
     * Integer.MAX_VALUE means no limit until recomputeLimit replaces it.
     */
    private int currentLimit = Integer.MAX_VALUE;

    StreamReader(byte[] bArr, int i, int i2, boolean z, AccessMarker marker) {
        super(null);
        this.bufferPos = 0;
    }

    // Folds the pending position into the buffer size and returns the previous limit.
    public final int recomputeLimit(int i) {
        int i2 = this.currentLimit;
        this.currentLimit = 0;
        // Example: pos 3 and size 5 give 8, so size becomes 8 and pos 0. A sum of 0 or less,
        // including an int overflow that wraps negative, leaves size 0.
        int i3 = this.bufferPos + this.bufferSize;
        this.bufferPos = i3;
        if (i3 > 0) {
            this.bufferSize = i3;
            this.bufferPos = 0;
        } else {
            this.bufferSize = 0;
        }
        return i2;
    }
}
