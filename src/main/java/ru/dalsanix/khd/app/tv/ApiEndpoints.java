package ru.dalsanix.khd.app.tv;

import okhttp3.internal.ir0;
import okhttp3.internal.mf0;

public class ApiEndpoints
{
    /**
     * Each URL is a format string whose %s takes a base address. The ir0.a() choice is made once,
     * when the class loads.
     */
    public static final String FAVOURITES_URL = (ir0.a() ? "%s/api/v2/favourites?x" : "%s/android.php?do=favorites") + mf0.a();
    public static final String TOP_VIEWS_URL = ir0.a() ? "%s/api/v2/top_views" : "%s/android.php?do=top_views";
    public static final String CATALOG_URL = ir0.a() ? "%s/api/v2/catalog?orderby=date&orderdir=desc" : "%s/android.php?orderby=date&orderdir=desc";
}
