package okhttp3.internal;

import android.os.Bundle;
import android.os.Parcel;

/**
 * Stand-in: Play-services basement's SafeParcelReader under its obfuscated name, not served here;
 * only the members the tree's copies call.
 */
final class aq {
    static int b(Parcel parcel) {
        return parcel.dataSize();
    }

    static int a(Parcel parcel) {
        return parcel.readInt();
    }

    static int a(int header) {
        return header & 0xFFFF;
    }

    static long p(Parcel parcel, int header) {
        return parcel.readLong();
    }

    static boolean i(Parcel parcel, int header) {
        return parcel.readInt() != 0;
    }

    static String e(Parcel parcel, int header) {
        return parcel.readString();
    }

    static Bundle a(Parcel parcel, int header) {
        return parcel.readBundle();
    }

    static void s(Parcel parcel, int header) {
    }

    static void h(Parcel parcel, int end) {
    }
}
