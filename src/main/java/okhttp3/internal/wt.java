/*
 * Rebuilds an EventParcel from a Parcel that holds a sequence of headed fields. The loop runs
 * until the data position reaches the bound from aq.b. Each header is switched on the number aq.a
 * derives from it: numbers 1 to 8 fill typed locals and any other number goes to aq.s. After the
 * loop, aq.h is called with the bound, and the eight collected values go to the EventParcel
 * constructor.
 */
package okhttp3.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class wt implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String lastString = null;
        int end = aq.b(parcel);
        long firstLong = 0;
        long secondLong = 0;
        boolean flag = false;
        String firstString = null;
        String secondString = null;
        String thirdString = null;
        Bundle bundle = null;
        // The field number, not the position in the parcel, picks the slot, so fields may arrive
        // in any order. A field that never appears keeps its initial 0, false or null.
        while (parcel.dataPosition() < end) {
            int header = aq.a(parcel);
            switch (aq.a(header)) {
                case 1:
                    firstLong = aq.p(parcel, header);
                    break;
                case 2:
                    secondLong = aq.p(parcel, header);
                    break;
                case 3:
                    flag = aq.i(parcel, header);
                    break;
                case 4:
                    firstString = aq.e(parcel, header);
                    break;
                case 5:
                    secondString = aq.e(parcel, header);
                    break;
                case 6:
                    thirdString = aq.e(parcel, header);
                    break;
                case 7:
                    bundle = aq.a(parcel, header);
                    break;
                case 8:
                    lastString = aq.e(parcel, header);
                    break;
                // Unrecognised field numbers are passed to aq.s instead of being stored, and the
                // loop carries on.
                default:
                    aq.s(parcel, header);
                    break;
            }
        }
        aq.h(parcel, end);
        // Constructor order: the two longs, the flag, the three strings from fields 4 to 6, the
        // bundle, then the field 8 string last.
        return new EventParcel(firstLong, secondLong, flag, firstString, secondString, thirdString, bundle, lastString);
    }

    @Override
    public final Object[] newArray(int i) {
        // Sized EventParcel array, used when Parcelable arrays are unmarshalled.
        return new EventParcel[i];
    }
}
