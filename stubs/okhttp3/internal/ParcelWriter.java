/*
 * Writes bare values with no field header and ignores id and writeNull, unlike SafeParcelWriter,
 * which prefixes each field with its id and length.
 */
package okhttp3.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Stand-in: Play-services basement's SafeParcelWriter, not served here; only the members the
 * tree's copies call.
 */
class ParcelWriter {
    static int beginObjectHeader(Parcel parcel) {
        return parcel.dataPosition();
    }

    static void finishObjectHeader(Parcel parcel, int header) {
    }

    static void writeLong(Parcel parcel, int id, long value) {
        parcel.writeLong(value);
    }

    static void writeBoolean(Parcel parcel, int id, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        parcel.writeString(value);
    }

    static void writeBundle(Parcel parcel, int id, Bundle value, boolean writeNull) {
        parcel.writeBundle(value);
    }

    static void writeIBinder(Parcel parcel, int id, IBinder value, boolean writeNull) {
        parcel.writeStrongBinder(value);
    }
}
