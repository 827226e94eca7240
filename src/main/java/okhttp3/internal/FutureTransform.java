/*
 * Maps a tb0 input to a ParsedResponse step: it asks source for its result on the input, pairs
 * that with a ResponseParser built on the same input, and hands both, with the stored executor, to
 * cz2.a.
 */
package okhttp3.internal;

import com.google.android.gms.internal.ads.cz2;
import com.google.android.gms.internal.ads.iy2;
import com.google.android.gms.internal.ads.lz2;
import com.google.android.gms.internal.ads.up1;

import java.util.concurrent.Executor;

public final class FutureTransform implements iy2<com.google.android.gms.internal.ads.tb0, ParsedResponse> {
    private final Executor executor;
    private final up1 source;

    @Override
    public final lz2 a(Object obj) {
        com.google.android.gms.internal.ads.tb0 input = (com.google.android.gms.internal.ads.tb0) obj;
        return cz2.a(this.source.a(input), new ResponseParser(input), this.executor);
    }

    public FutureTransform(Executor executor, up1 source) {
        this.executor = executor;
        this.source = source;
    }
}
