package okhttp3.internal;

import android.os.Parcelable;

/**
 * Stand-in: Play-services basement's AbstractSafeParcelable, not served here; only the members the
 * tree's copies call.
 */
abstract class AbstractParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
