/*
 * Extends i10 with one protected y00 field, zza. Its constructor calls y00.b().
 */
package okhttp3.internal;

public abstract class f10<MessageType extends f10<MessageType, BuilderType>, BuilderType> extends i10<MessageType, BuilderType> implements n20 {
    protected y00 zza;

    public f10() {
        y00.b();
        throw null;
    }
}
