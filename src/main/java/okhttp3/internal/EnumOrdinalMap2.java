/*
 * Fills a seven-slot int table once, when the class loads, with case labels 1 to 7.
 */
package okhttp3.internal;

// Switch map indexed by the ordinals of ProtoOperation's constants.
final class EnumOrdinalMap2 {
    static final int[] switchMap;

    static {
        // Calling into ProtoOperation here makes that class initialize before the table is filled.
        ProtoOperation.allValues();
        switchMap = new int[7];
        try {
            // Example: ordinal 3 maps to case 1, and ordinal 0 further down maps to case 6.
            switchMap[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[4] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[5] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[6] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[0] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[1] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
