package okhttp3.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in: Play-services basement's parcel helper (zzc.zza), not served here; only the members
 * the tree's copies call.
 */
final class ParcelHelper {
    static <T extends Parcelable> T readTyped(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
