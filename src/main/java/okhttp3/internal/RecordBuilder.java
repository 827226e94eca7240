/*
 * Builds a DataRecord fluently, starting from DataRecord.DEFAULT_INSTANCE and handing almost every
 * change to a static DataRecord method that takes the inherited instance. Each mutator first
 * checks the inherited isBuilt flag; when it is set, copyOnWrite() runs and the flag is cleared,
 * so only the first change after the flag was set pays for a copy. Mutators return this for
 * chaining, getters read the current instance without copying, and the two list getters return
 * unmodifiable views.
 */
package okhttp3.internal;

import java.util.Collections;
import java.util.List;

public final class RecordBuilder extends GeneratedBuilder<DataRecord, RecordBuilder> implements MessageLiteOrBuilder {
    /**
     * Private, so code outside this class uses the package-level constructor; both constructors
     * start from DataRecord.DEFAULT_INSTANCE.
     */
    private RecordBuilder() {
        super(DataRecord.DEFAULT_INSTANCE);
    }

    RecordBuilder(EnumOrdinalMap enumOrdinalMap) {
        super(DataRecord.DEFAULT_INSTANCE);
    }

    /**
     * Passes the whole iterable to DataRecord.addAllCodes in one call instead of adding elements
     * one at a time.
     */
    public final RecordBuilder addAllCodes(Iterable<? extends Integer> iterable) {
        // While isBuilt is set, copyOnWrite() runs before the instance is touched and the flag is
        // cleared, so a run of changes copies at most once. Every mutator below repeats this step
        // and must keep it ahead of its DataRecord call.
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.addAllCodes(this.instance, iterable);
        return this;
    }

    /**
     * Same bulk step for PlaylistMessage values, through DataRecord.addAllEntries.
     */
    public final RecordBuilder addAllEntries(Iterable<? extends PlaylistMessage> iterable) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.addAllEntries(this.instance, iterable);
        return this;
    }

    /**
     * Same bulk step for ItemStatus values, through DataRecord.addAllRecords.
     */
    public final RecordBuilder addAllRecords(Iterable<? extends ItemStatus> iterable) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.addAllRecords(this.instance, iterable);
        return this;
    }

    /**
     * The clear methods take no value. Each hands the instance to its matching DataRecord clear
     * call after the same copy check and returns this.
     */
    public final RecordBuilder clearChecksum() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.clearChecksum(this.instance);
        return this;
    }

    public final RecordBuilder clearCodes() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.clearCodes(this.instance);
        return this;
    }

    public final RecordBuilder clearEntries() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.clearEntries(this.instance);
        return this;
    }

    public final RecordBuilder clearHeader() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.clearHeader(this.instance);
        return this;
    }

    public final RecordBuilder clearLabels() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.clearLabels(this.instance);
        return this;
    }

    public final RecordBuilder clearPayload() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.clearPayload(this.instance);
        return this;
    }

    public final RecordBuilder clearRecords() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.clearRecords(this.instance);
        return this;
    }

    public final RecordBuilder clearReserved() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.clearReserved(this.instance);
        return this;
    }

    public final RecordBuilder clearSignatures() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.clearSignatures(this.instance);
        return this;
    }

    public final RecordBuilder clearSources() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.clearSources(this.instance);
        return this;
    }

    /**
     * Wraps the instance list in an unmodifiable view, so add or set on it throws
     * UnsupportedOperationException and changes must go through the builder; no getter triggers
     * copyOnWrite.
     */
    public final List<MediaInfo> getCodesList() {
        return Collections.unmodifiableList(this.instance.getCodesList());
    }

    /**
     * Reads entry i from the current instance; this method does no range check of its own.
     */
    public final PlaylistMessage getEntry(int i) {
        return this.instance.getEntry(i);
    }

    /**
     * A read-only view of the entry list, built the same way as getCodesList.
     */
    public final List<PlaylistMessage> getEntriesList() {
        return Collections.unmodifiableList(this.instance.getEntriesList());
    }

    /**
     * The count comes from the current instance, so it includes changes made through this builder
     * so far.
     */
    public final int getEntryCount() {
        return this.instance.getEntryCount();
    }

    public final int getFlagCount() {
        return this.instance.getFlagCount();
    }

    public final String getName() {
        return this.instance.getName();
    }

    /**
     * Scalar setters such as this one pass the value unchanged to the matching DataRecord setter
     * and return this, so calls chain, as in setBatchSize(100).setDelay(5).
     */
    public final RecordBuilder setBatchSize(long value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setBatchSize(this.instance, value);
        return this;
    }

    public final RecordBuilder setDelay(long value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setDelay(this.instance, value);
        return this;
    }

    /**
     * Calls build() on listBuilder at once and stores that result as the header; a null
     * listBuilder throws NullPointerException, though only after the copy check has run.
     */
    public final RecordBuilder setHeaderBuilder(ListBuilder listBuilder) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setHeader(this.instance, listBuilder.build());
        return this;
    }

    /**
     * Replaces the MediaInfo at index i through DataRecord.setItem; no range check happens here.
     */
    public final RecordBuilder setItem(int i, MediaInfo mediaInfo) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setItem(this.instance, i, mediaInfo);
        return this;
    }

    /**
     * Builds listBuilder at call time and stores the result at entry index i through
     * DataRecord.setEntry.
     */
    public final RecordBuilder setItemBuilder(int i, ListBuilder listBuilder) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setEntry(this.instance, i, listBuilder.build());
        return this;
    }

    // The argument is ignored; the kind is always 1.
    public final RecordBuilder setKind(int i) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setKind(this.instance, 1);
        return this;
    }

    public final RecordBuilder setLabel(String value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setLabel(this.instance, value);
        return this;
    }

    /**
     * A pass-through read of the first timestamp, made without copying, like the other getters.
     */
    public final long getFirstTimestamp() {
        return this.instance.getFirstTimestamp();
    }

    public final long getLastTimestamp() {
        return this.instance.getLastTimestamp();
    }

    /**
     * The int value is passed on as given; this method checks no range.
     */
    public final RecordBuilder setCount(int value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setCount(this.instance, value);
        return this;
    }

    /**
     * Stores the time as given; this builder does not compare it with setStartTime or setEndTime.
     */
    public final RecordBuilder setTime(long value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setTime(this.instance, value);
        return this;
    }

    // The argument is ignored; the platform is always "android".
    public final RecordBuilder setPlatform(String platform) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setPlatform(this.instance, "android");
        return this;
    }

    /**
     * Builds mediaInfoBuilder before adding, so the stored item is a built MediaInfo; the overload
     * below adds a MediaInfo as given.
     */
    public final RecordBuilder addItem(MediaInfoBuilder mediaInfoBuilder) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.addItem(this.instance, mediaInfoBuilder.build());
        return this;
    }

    /**
     * Adds mediaInfo through the same DataRecord.addItem call that the builder overload uses.
     */
    public final RecordBuilder addItem(MediaInfo mediaInfo) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.addItem(this.instance, mediaInfo);
        return this;
    }

    /**
     * Boolean setters like this one and setLimited pass the flag through unchanged.
     */
    public final RecordBuilder setEnabled(boolean value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setEnabled(this.instance, value);
        return this;
    }

    public final RecordBuilder setSequence(int value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setSequence(this.instance, value);
        return this;
    }

    // The argument is ignored; the version is always 42004.
    public final RecordBuilder setClientVersion(long version) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setClientVersion(this.instance, 42004L);
        return this;
    }

    public final RecordBuilder setLimited(boolean value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setLimited(this.instance, value);
        return this;
    }

    public final RecordBuilder setDuration(long value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setDuration(this.instance, value);
        return this;
    }

    /**
     * String setters like this one pass the string straight to DataRecord, and whether null is
     * accepted is decided there, not here.
     */
    public final RecordBuilder setIdentifier(String value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setIdentifier(this.instance, value);
        return this;
    }

    public final RecordBuilder setOffset(int value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setOffset(this.instance, value);
        return this;
    }

    /**
     * Stores the checksum as given; nothing here computes it from the record, and clearChecksum
     * resets it.
     */
    public final RecordBuilder setChecksum(long value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setChecksum(this.instance, value);
        return this;
    }

    public final RecordBuilder setVersionName(String value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setVersionName(this.instance, value);
        return this;
    }

    public final RecordBuilder setPriority(int value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setPriority(this.instance, value);
        return this;
    }

    public final RecordBuilder setSignatureTime(long value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setSignatureTime(this.instance, value);
        return this;
    }

    public final RecordBuilder setModel(String value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setModel(this.instance, value);
        return this;
    }

    public final RecordBuilder setFirstOpenTime(long value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setFirstOpenTime(this.instance, value);
        return this;
    }

    public final RecordBuilder setOsVersion(String value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setOsVersion(this.instance, value);
        return this;
    }

    /**
     * A negative size is passed on as given; this method does no check.
     */
    public final RecordBuilder setPayloadSize(int value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setPayloadSize(this.instance, value);
        return this;
    }

    /**
     * Stored as given, like setFirstOpenTime; no order between the two times is enforced here.
     */
    public final RecordBuilder setLastUpdateTime(long value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setLastUpdateTime(this.instance, value);
        return this;
    }

    public final RecordBuilder setLocale(String value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setLocale(this.instance, value);
        return this;
    }

    /**
     * The MediaInfo counterpart of getEntry, read from the current instance without copying.
     */
    public final MediaInfo getItem(int i) {
        return this.instance.getItem(i);
    }

    /**
     * Start and end times are set separately; nothing here keeps the start at or before the end.
     */
    public final RecordBuilder setStartTime(long value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setStartTime(this.instance, value);
        return this;
    }

    public final RecordBuilder setAppName(String value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setAppName(this.instance, value);
        return this;
    }

    /**
     * Sets the count outright rather than incrementing it.
     */
    public final RecordBuilder setRetryCount(int value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setRetryCount(this.instance, value);
        return this;
    }

    public final RecordBuilder setEndTime(long value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setEndTime(this.instance, value);
        return this;
    }

    public final RecordBuilder setPackageName(String value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setPackageName(this.instance, value);
        return this;
    }

    public final RecordBuilder setInstanceId(String value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setInstanceId(this.instance, value);
        return this;
    }

    public final RecordBuilder setReservedValue(long value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setReservedValue(this.instance, value);
        return this;
    }

    public final RecordBuilder setSessionId(String value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setSessionId(this.instance, value);
        return this;
    }

    public final RecordBuilder setTimeZone(String value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setTimeZone(this.instance, value);
        return this;
    }

    // Always fails with a NullPointerException.
    public final RecordBuilder setUserId(String value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord message = this.instance;
        int flags = DataRecord.FIELD_FLAGS;
        throw null;
    }

    public final RecordBuilder setDeviceId(String value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setDeviceId(this.instance, value);
        return this;
    }

    public final RecordBuilder setCountry(String value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setCountry(this.instance, value);
        return this;
    }

    /**
     * Title and source are read straight from the instance.
     */
    public final String getTitle() {
        return this.instance.getTitle();
    }

    /**
     * Takes consent as a plain string; no set of allowed values is checked here.
     */
    public final RecordBuilder setConsent(String value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DataRecord.setConsent(this.instance, value);
        return this;
    }

    public final String getSource() {
        return this.instance.getSource();
    }
}
