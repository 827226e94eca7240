/*
 * Exposes getQueryInfo to JavaScript running in a WebView, using the view's own context.
 */
package okhttp3.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.UUID;

final class WebViewAdBridge {
    private final Context context;
    final WebView webView;

    WebViewAdBridge(WebView webView) {
        this.webView = webView;
        this.context = this.webView.getContext();
    }

    @JavascriptInterface
    @TargetApi(21)
    public String getQueryInfo() {
        com.google.android.gms.ads.internal.s.d();
        // A fresh random id is returned at once. The same id goes to the QueryInfoCallback passed
        // to QueryInfoGenerator, which links that callback's result to this call.
        String uuid = UUID.randomUUID().toString();
        QueryInfoGenerator.generate(this.context, com.google.android.gms.ads.b.b, new com.google.android.gms.ads.f.a().a(), new QueryInfoCallback(this, uuid));
        return uuid;
    }
}
