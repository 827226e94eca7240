package okhttp3.internal;

import com.pellato.global.frameworks.App;

/**
 * The Filmix catalogue source chosen in settings_2 (fx_catalog_source, jr0: 0 the site, 1 the
 * API): true when it is the API, whose screens and /api/v2 requests the callers then choose. The
 * setting restarts the app, so a choice made when a class loads follows it.
 */
public class ir0 {
    public static boolean a() {
        return jr0.a(App.getAppContext()) == 1;
    }
}
