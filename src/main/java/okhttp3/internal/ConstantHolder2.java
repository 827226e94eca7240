/*
 * Built from a Marker2, which the constructor reads but never stores.
 */
package okhttp3.internal;

public final class ConstantHolder2 {
    public ConstantHolder2(Marker2 marker2) {
        int i = ProtoConstants.FLAGS;
    }
}
