/*
 * Supplies a header map through one method; the shared DEFAULT instance reads its headers from a
 * Glide LazyHeaders built here without adding any headers.
 */
package okhttp3.internal;

import com.bumptech.glide.load.model.LazyHeaders;
import java.util.Collections;
import java.util.Map;

public interface HeaderSource {
    HeaderSource DEFAULT = createDefault();

    static HeaderSource createDefault() {
        new HeaderSource() {
            @Override
            public Map<String, String> getHeaders() {
                return Collections.emptyMap();
            }
        };
        // Each call to getHeaders goes to the one LazyHeaders instance built here.
        return new LazyHeaders.Builder().build()::getHeaders;
    }

    Map<String, String> getHeaders();
}
