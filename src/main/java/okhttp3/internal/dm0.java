/*
 * Builds the HTTP/1.1 request line, for example "GET /a?b=1 HTTP/1.1". The absolute URL is used
 * only for plain-HTTP requests through an HTTP proxy; every other request gets the encoded path
 * plus any query.
 */
package okhttp3.internal;

import okhttp3.HttpUrl;
import okhttp3.Request;
import java.net.Proxy;

public final class dm0 {

    public static String requestLine(Request request, Proxy.Type proxyType) {
        StringBuilder result = new StringBuilder();
        result.append(request.method());
        result.append(' ');
        if (useAbsoluteForm(request, proxyType)) {
            result.append(request.url());
        } else {
            result.append(requestPath(request.url()));
        }
        result.append(" HTTP/1.1");
        return result.toString();
    }

    public static String requestPath(HttpUrl url) {
        String path = url.encodedPath();
        String query = url.encodedQuery();
        // A null query adds no '?', while an empty query yields a trailing '?'.
        if (query != null) {
            path = path + '?' + query;
        }

        return path;
    }

    private static boolean useAbsoluteForm(Request request, Proxy.Type proxyType) {
        return !request.isHttps() && proxyType == Proxy.Type.HTTP;
    }
}
