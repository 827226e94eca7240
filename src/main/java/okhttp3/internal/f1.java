/*
 * Helpers for array-backed sorted containers: shared empty arrays, capacity sizing, binary search
 * over a prefix, and null-safe equality.
 */
package okhttp3.internal;

class f1 {
    static final int[] a = new int[0];
    static final long[] b = new long[0];
    static final Object[] c = new Object[0];

    public static int a(int need) {
        for (int bits = 4; bits < 32; bits++) {
            // Picks the smallest 2^bits - 12 that is not below need. Example: need 10 fails at
            // bits 4 (size 4) and returns 20 at bits 5.
            int size = (1 << bits) - 12;
            if (need <= size) {
                return size;
            }
        }
        return need;
    }

    static int a(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                lo = mid + 1;
            } else if (midValue <= value) {
                return mid;
            } else {
                hi = mid - 1;
            }
        }
        // Only the first size entries are searched, and they must be sorted ascending. Example:
        // [2,5,9], value 6 ends with lo 2 and returns ~2 = -3.
        return ~lo;
    }

    static int a(long[] array, int size, long value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            long midValue = array[mid];
            if (midValue < value) {
                lo = mid + 1;
            } else if (midValue <= value) {
                return mid;
            } else {
                hi = mid - 1;
            }
        }
        return ~lo;
    }

    public static boolean a(Object first, Object second) {
        return first == second || (first != null && first.equals(second));
    }

    public static int b(int need) {
        // Scales a count to bytes and back. Example: need 3 gives a(12) = 20, so 5 ints.
        return a(need * 4) / 4;
    }

    public static int c(int need) {
        return a(need * 8) / 8;
    }
}
