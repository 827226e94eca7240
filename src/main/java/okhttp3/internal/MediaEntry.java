/*
 * Holds a lite media record with a timestamp, duration, rating, score, title and url. bitField0_
 * tracks presence: 1 timestamp, 2 title, 4 url, 8 duration, 0x20 score. Each static setter sets
 * its bit and value together, and each clear method drops the bit and restores the default, so
 * hasX and getX stay consistent. newBuilder and dispatch are keyed off the default instance
 * registered with LiteMessage.
 */
package okhttp3.internal;

public final class MediaEntry extends LiteMessage<MediaEntry, MediaEntryBuilder> implements LiteMessageView {
    static final MediaEntry defaultInstance = new MediaEntry();
    /**
     * Presence bits: 1 timestamp, 2 title, 4 url, 8 duration, 0x20 score.
     */
    int bitField0_;
    long timestamp_;
    long duration_;
    private float rating_;
    double score_;
    String title_ = "";
    String url_ = "";

    static {
        LiteMessage.registerDefaultInstance(MediaEntry.class, defaultInstance);
    }

    private MediaEntry() {
    }

    static void clearUrl(MediaEntry entry) {
        entry.bitField0_ &= ~4;
        // Copies the default instance's url rather than a literal, so after clearing, getUrl
        // matches an untouched entry and hasUrl is false.
        entry.url_ = defaultInstance.url_;
    }

    static void setScore(MediaEntry entry, double score) {
        // Sets presence bit 0x20, the same bit hasScore tests as 32.
        entry.bitField0_ |= 0x20;
        entry.score_ = score;
    }

    static void setTimestamp(MediaEntry entry, long timestamp) {
        entry.bitField0_ |= 1;
        entry.timestamp_ = timestamp;
    }

    static void setTitle(MediaEntry entry, String title) {
        // rejects a null title
        title.getClass();
        entry.bitField0_ |= 2;
        entry.title_ = title;
    }

    static void clearDuration(MediaEntry entry) {
        entry.bitField0_ &= ~8;
        // Resets the value together with clearing bit 8, so after the call getDuration reads 0 and
        // hasDuration is false.
        entry.duration_ = 0L;
    }

    static void setDuration(MediaEntry entry, long duration) {
        // A duration of 0 set here still counts as present, because hasDuration reads the bit and
        // not the value.
        entry.bitField0_ |= 8;
        entry.duration_ = duration;
    }

    static void setUrl(MediaEntry entry, String url) {
        // rejects a null url
        url.getClass();
        entry.bitField0_ |= 4;
        entry.url_ = url;
    }

    static void clearScore(MediaEntry entry) {
        entry.bitField0_ &= ~0x20;
        entry.score_ = 0.0;
    }

    public static MediaEntryBuilder newBuilder() {
        return defaultInstance.createBuilder();
    }

    // Dispatches on the requested operation code.
    @Override
    protected final Object dispatch(int i, Object obj, Object obj2) {
        // Operation codes are 1-based: code 4 becomes 3 and yields a new empty entry, code 6
        // becomes 5 and yields the default instance.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            return LiteMessage.newMessageInfo(defaultInstance, "", new Object[]{"", "", "", "", "", "", ""});
        } else if (i2 == 3) {
            return new MediaEntry();
        } else {
            if (i2 == 4) {
                return new MediaEntryBuilder(null);
            }
            if (i2 != 5) {
                // Code 2, and any code above 6, falls through to null.
                return null;
            }
            return defaultInstance;
        }
    }

    public final boolean hasTimestamp() {
        return (this.bitField0_ & 1) != 0;
    }

    public final long getTimestamp() {
        return this.timestamp_;
    }

    public final String getTitle() {
        return this.title_;
    }

    public final boolean hasUrl() {
        return (this.bitField0_ & 4) != 0;
    }

    public final String getUrl() {
        return this.url_;
    }

    public final boolean hasDuration() {
        return (this.bitField0_ & 8) != 0;
    }

    public final long getDuration() {
        return this.duration_;
    }

    public final boolean hasScore() {
        return (this.bitField0_ & 32) != 0;
    }

    public final double getScore() {
        return this.score_;
    }
}
