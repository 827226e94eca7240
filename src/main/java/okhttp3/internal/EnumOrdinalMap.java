/*
 * Holds a static lookup table, filled once when the class loads and after
 * ProtoInitializer.initialize() runs. It maps each index from 0 to 6 to a case number from 1 to 7;
 * for example, index 3 gives 1 and index 0 gives 6.
 */
package okhttp3.internal;

final class EnumOrdinalMap {
    static final int[] switchMap;

    static {
        ProtoInitializer.initialize();
        switchMap = new int[7];
        // Each store sits in its own try, so a NoSuchFieldError would leave only that entry at 0.
        try {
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
