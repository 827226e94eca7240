/*
 * Glide model loader that opens a GlideUrl as an InputStream by pairing the URL with an
 * HttpUrlFetcher. When a ModelCache is supplied, each URL is swapped for the first equal instance
 * seen. The fetch timeout comes from the TIMEOUT option. Factory keeps one cache and gives it to
 * every loader it builds.
 */
package okhttp3.internal;

import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;

import java.io.InputStream;

public class HttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    /**
     * Options without a value for this key give 2500 milliseconds, which becomes the timeout
     * handed to HttpUrlFetcher.
     */
    public static final Option<Integer> TIMEOUT = Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    private final ModelCache<GlideUrl, GlideUrl> modelCache;

    public HttpUrlLoader(ModelCache<GlideUrl, GlideUrl> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        GlideUrl url = model;
        if (modelCache != null) {
            // Width and height are fixed at 0, so the cache keys on the URL alone. The first
            // GlideUrl seen is stored, and every later equal URL is replaced by it.
            GlideUrl cached = modelCache.get(model, 0, 0);
            if (cached == null) {
                modelCache.put(model, 0, 0, model);
            } else {
                url = cached;
            }
        }
        int timeout = options.get(TIMEOUT);
        return new LoadData<>(url, new HttpUrlFetcher(url, timeout));
    }

    @Override
    public boolean handles(GlideUrl model) {
        // Accepts every GlideUrl, so this loader never declines a model.
        return true;
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * Holds up to 500 entries and is shared by all loaders this factory builds, so the
         * deduplication spans all of them.
         */
        private final ModelCache<GlideUrl, GlideUrl> modelCache = new ModelCache<>(500L);

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new HttpUrlLoader(modelCache);
        }

        @Override
        public void teardown() {
        }

    }

}
