/*
 * Holds one shared Marker2 instance, built once in the static block.
 */
package okhttp3.internal;

final class SingletonNoopSuppressor implements Marker2 {
    static final Marker2 INSTANCE;

    static {
        Marker2 iNSTANCE;
        iNSTANCE = new SingletonNoopSuppressor();
        INSTANCE = iNSTANCE;
    }

    private SingletonNoopSuppressor() {
    }
}
