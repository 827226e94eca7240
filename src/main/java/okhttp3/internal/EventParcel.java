/*
 * An immutable event value holding a start and end time, an enabled flag, name, tag, value, a
 * Bundle of extras and an origin. It is written into a Parcel as numbered fields and rebuilt
 * through CREATOR.
 */
package okhttp3.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class EventParcel extends AbstractParcelable {
    /**
     * Parcelable requires this static field, which rebuilds instances from a Parcel.
     */
    public static final Parcelable.Creator<EventParcel> CREATOR = new wt();
    public final long endTime;
    public final boolean enabled;
    public final Bundle extras;
    public final String name;
    public final String origin;
    public final long startTime;
    public final String tag;
    public final String value;

    public EventParcel(long startTime, long endTime, boolean enabled, String name, String tag, String value, Bundle extras, String origin) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.enabled = enabled;
        this.name = name;
        this.tag = tag;
        this.value = value;
        this.extras = extras;
        this.origin = origin;
    }

    /**
     * The position returned by beginObjectHeader must reach finishObjectHeader after the last
     * field. Fields are tagged 1 to 8 in the constructor's argument order, and renumbering one
     * changes the written form. flags is not used.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeLong(parcel, 1, this.startTime);
        ParcelWriter.writeLong(parcel, 2, this.endTime);
        ParcelWriter.writeBoolean(parcel, 3, this.enabled);
        ParcelWriter.writeString(parcel, 4, this.name, false);
        ParcelWriter.writeString(parcel, 5, this.tag, false);
        ParcelWriter.writeString(parcel, 6, this.value, false);
        ParcelWriter.writeBundle(parcel, 7, this.extras, false);
        ParcelWriter.writeString(parcel, 8, this.origin, false);
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
