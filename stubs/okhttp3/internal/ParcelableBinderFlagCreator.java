package okhttp3.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in: the Play-services ads Parcelable.Creator of ParcelableBinderFlag, not served here;
 * only the members the tree's copies call.
 */
final class ParcelableBinderFlagCreator implements Parcelable.Creator<ParcelableBinderFlag> {
    @Override
    public ParcelableBinderFlag createFromParcel(Parcel parcel) {
        return null;
    }

    @Override
    public ParcelableBinderFlag[] newArray(int size) {
        return new ParcelableBinderFlag[size];
    }
}
