/*
 * Builds a Google Play services API client whose only method submits a given value through a
 * TelemetryRemoteCall as a best-effort write. The static block creates one API descriptor named
 * "ClientTelemetry.API" from a TelemetryClientBuilder and a new key. Every constructor call passes
 * that shared descriptor and the caller's options to the superclass. The submitted call is tagged
 * with the CLIENT_TELEMETRY feature.
 */
package okhttp3.internal;

import android.content.Context;

import com.google.android.gms.common.api.a;

public final class ClientTelemetryClient extends com.google.android.gms.common.api.e<com.google.android.gms.common.internal.u>
        implements com.google.android.gms.common.internal.t {
    private static final a.g<TelemetryServiceClient> clientKey;
    private static final a.a<TelemetryServiceClient, com.google.android.gms.common.internal.u> clientBuilder;
    private static final com.google.android.gms.common.api.a<com.google.android.gms.common.internal.u> api;
    public static final int apiLevel = 0;

    public ClientTelemetryClient(Context context, com.google.android.gms.common.internal.u options) {
        super(context, api, options, com.google.android.gms.common.api.e.a.c);
    }

    static {
        clientKey = new a.g();
        clientBuilder = new TelemetryClientBuilder();
        // This line needs clientKey and clientBuilder to be set already, so it must stay last in
        // the block.
        api = new a("ClientTelemetry.API", clientBuilder, clientKey);
    }

    public final ResultTask<Void> a(com.google.android.gms.common.internal.r std) {
        com.google.android.gms.common.api.internal.q.a builder = com.google.android.gms.common.api.internal.q.d();
        builder.a(new com.google.android.gms.common.d[]{TelemetryFeatures.CLIENT_TELEMETRY});
        builder.a(false);
        builder.a(new TelemetryRemoteCall(std));
        return ((com.google.android.gms.common.api.e) this).doBestEffortWrite(builder.a());
    }
}
