/*
 * Implements Glide's Headers by keeping, for each header name, a list of factories whose values
 * are produced only when getHeaders() is first called. The result is built once under
 * double-checked locking, cached in the volatile field c, and returned as an unmodifiable map; a
 * name whose factories all yield empty values is left out. The nested builder a starts from a
 * default map holding a User-Agent taken from the http.agent system property, with unsafe
 * characters replaced, and b is the plain-string factory used for that value.
 */
package okhttp3.internal;

import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.LazyHeaderFactory;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds headers as lists of LazyHeaderFactory values. On first request they are merged into one
 * map of comma-joined strings.
 */
public final class dh implements Headers {
    /**
     * Unmodifiable view of the constructor's map; equals and hashCode compare this map of
     * factories, not the built strings.
     */
    private final Map<String, List<LazyHeaderFactory>> b;
    /**
     * Null until the first getHeaders() call; volatile so that a map published by one thread is
     * seen fully built by others.
     */
    private volatile Map<String, String> c;

    static final class b implements LazyHeaderFactory {
        private final String a;

        b(String value) {
            this.a = value;
        }

        @Override
        public String buildHeader() {
            return a;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof b) {
                b other = (b) o;
                return a.equals(other.a);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return a.hashCode();
        }

        @Override
        public String toString() {
            return "StringHeaderFactory{" + "value='" + a + '\'' + '}';
        }
    }

    dh(Map<String, List<LazyHeaderFactory>> headers) {
        this.b = Collections.unmodifiableMap(headers);
    }

    /**
     * Joins the non-empty factory values with commas; e.g. ["gzip", "", "br"] gives "gzip,br".
     * TextUtils.isEmpty treats null as empty, so null values are skipped too.
     */
    private String a(List<LazyHeaderFactory> values) {
        StringBuilder  builder = new StringBuilder();
        for (int i = 0, size = values.size(); i < size; i++) {
            LazyHeaderFactory headerValue = values.get(i);
            String value = headerValue.buildHeader();
            if (!TextUtils.isEmpty(value)) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(value);
            }
        }
        return builder.toString();
    }

    private Map<String, String> b() {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, List<LazyHeaderFactory>> entry : b.entrySet()) {
            String value = a(entry.getValue());
            if (!TextUtils.isEmpty(value)) {
                result.put(entry.getKey(), value);
            }
        }
        return result;
    }

    /**
     * The second null check inside the lock stops two racing threads from both building the map.
     */
    @Override public Map<String, String> getHeaders() {
        if (c == null) {
            synchronized (this) {
                if (c == null) {
                    c = Collections.unmodifiableMap(b());
                }
            }
        }
        return c;
    }

    @Override public boolean equals(Object o) {
        if (o instanceof dh) {
            dh other = (dh) o;
            return b.equals(other.b);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return b.hashCode();
    }

    @Override
    public String toString() {
        return "LazyHeaders{" + "headers=" + b + '}';
    }

    public static final class a {
        /**
         * Declared before the static block, so it is already set when that block reads it.
         */
        private static final String b = b();
        private static final Map<String, List<LazyHeaderFactory>> c;

        static {
            Map<String, List<LazyHeaderFactory>> defaultHeaders = new HashMap<>(2);
            if (!TextUtils.isEmpty(b)) {
                defaultHeaders.put("User-Agent", Collections.<LazyHeaderFactory>singletonList(new b(b)));
            }
            c = Collections.unmodifiableMap(defaultHeaders);
        }

        static String b() {
            String defaultUserAgent = System.getProperty("http.agent");
            if (TextUtils.isEmpty(defaultUserAgent)) {
                return defaultUserAgent;
            }
            int length = defaultUserAgent.length();
            StringBuilder sb = new StringBuilder(defaultUserAgent.length());
            for (int i = 0; i < length; i++) {
                char c = defaultUserAgent.charAt(i);
                // Control and non-ASCII characters are not allowed in header values.
                if ((c <= '\u001f' && c != '\t') || c >= '\u007f') {
                    sb.append('?');
                } else {
                    sb.append(c);
                }
            }
            return sb.toString();
        }

        private Map<String, List<LazyHeaderFactory>> a = c;

        public dh a() {
            return new dh(a);
        }
    }
}
