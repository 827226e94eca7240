/*
 * Every static mutator in DataRecord has an empty body and ignores its value, and every getter
 * returns a fixed null, zero or empty string. A generated protobuf-lite message would store the
 * values and hand them back. So a record built through these methods never holds data.
 */
package okhttp3.internal;

import java.util.List;

/**
 * Stand-in: the Play-services measurement protobuf-lite message built by RecordBuilder (its
 * mutators take any value), not served here; only the members the tree's copies call.
 */
final class DataRecord {
    static final DataRecord DEFAULT_INSTANCE = new DataRecord();
    static final int FIELD_FLAGS = 0;

    static void addAllCodes(DataRecord record, Iterable<?> values) {
    }

    static void addAllEntries(DataRecord record, Iterable<?> values) {
    }

    static void addAllRecords(DataRecord record, Iterable<?> values) {
    }

    static void addItem(DataRecord record, Object value) {
    }

    static void clearChecksum(DataRecord record) {
    }

    static void clearCodes(DataRecord record) {
    }

    static void clearEntries(DataRecord record) {
    }

    static void clearHeader(DataRecord record) {
    }

    static void clearLabels(DataRecord record) {
    }

    static void clearPayload(DataRecord record) {
    }

    static void clearRecords(DataRecord record) {
    }

    static void clearReserved(DataRecord record) {
    }

    static void clearSignatures(DataRecord record) {
    }

    static void clearSources(DataRecord record) {
    }

    static void setAppName(DataRecord record, Object value) {
    }

    static void setBatchSize(DataRecord record, Object value) {
    }

    static void setChecksum(DataRecord record, Object value) {
    }

    static void setClientVersion(DataRecord record, Object value) {
    }

    static void setConsent(DataRecord record, Object value) {
    }

    static void setCount(DataRecord record, Object value) {
    }

    static void setCountry(DataRecord record, Object value) {
    }

    static void setDelay(DataRecord record, Object value) {
    }

    static void setDeviceId(DataRecord record, Object value) {
    }

    static void setDuration(DataRecord record, Object value) {
    }

    static void setEnabled(DataRecord record, Object value) {
    }

    static void setEndTime(DataRecord record, Object value) {
    }

    static void setEntry(DataRecord record, int index, Object value) {
    }

    static void setFirstOpenTime(DataRecord record, Object value) {
    }

    static void setHeader(DataRecord record, Object value) {
    }

    static void setIdentifier(DataRecord record, Object value) {
    }

    static void setInstanceId(DataRecord record, Object value) {
    }

    static void setItem(DataRecord record, int index, Object value) {
    }

    static void setKind(DataRecord record, Object value) {
    }

    static void setLabel(DataRecord record, Object value) {
    }

    static void setLastUpdateTime(DataRecord record, Object value) {
    }

    static void setLimited(DataRecord record, Object value) {
    }

    static void setLocale(DataRecord record, Object value) {
    }

    static void setModel(DataRecord record, Object value) {
    }

    static void setOffset(DataRecord record, Object value) {
    }

    static void setOsVersion(DataRecord record, Object value) {
    }

    static void setPackageName(DataRecord record, Object value) {
    }

    static void setPayloadSize(DataRecord record, Object value) {
    }

    static void setPlatform(DataRecord record, Object value) {
    }

    static void setPriority(DataRecord record, Object value) {
    }

    static void setReservedValue(DataRecord record, Object value) {
    }

    static void setRetryCount(DataRecord record, Object value) {
    }

    static void setSequence(DataRecord record, Object value) {
    }

    static void setSessionId(DataRecord record, Object value) {
    }

    static void setSignatureTime(DataRecord record, Object value) {
    }

    static void setStartTime(DataRecord record, Object value) {
    }

    static void setTime(DataRecord record, Object value) {
    }

    static void setTimeZone(DataRecord record, Object value) {
    }

    static void setVersionName(DataRecord record, Object value) {
    }

    /**
     * Returns null in this stub. A protobuf-lite repeated-field getter returns a list, empty when
     * there are no items, so any iteration over this result throws a NullPointerException here.
     */
    List<MediaInfo> getCodesList() {
        return null;
    }

    /**
     * Gives null for any index in this stub, including indexes past the end. The protobuf-lite
     * getter reads from its list and throws for an index out of range.
     */
    PlaylistMessage getEntry(int index) {
        return null;
    }

    List<PlaylistMessage> getEntriesList() {
        return null;
    }

    int getEntryCount() {
        return 0;
    }

    int getFlagCount() {
        return 0;
    }

    String getName() {
        return "";
    }

    long getFirstTimestamp() {
        return 0L;
    }

    long getLastTimestamp() {
        return 0L;
    }

    MediaInfo getItem(int index) {
        return null;
    }

    String getTitle() {
        return "";
    }

    String getSource() {
        return "";
    }
}
