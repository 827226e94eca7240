package ru.dalsanix.khd.app.tv;

import okhttp3.internal.LegacyFlags;
import okhttp3.internal.mf0;

public class ApiEndpoints
{
    /**
     * Each URL is a format string whose %s takes a base address. The LegacyFlags.getEnabled choice is made once,
     * when the class loads.
     */
    public static final String FAVOURITES_URL = (LegacyFlags.getEnabled() ? "%s/api/v2/favourites?x" : "%s/android.php?do=favorites") + mf0.a();
    public static final String TOP_VIEWS_URL = LegacyFlags.getEnabled() ? "%s/api/v2/top_views" : "%s/android.php?do=top_views";
    public static final String CATALOG_URL = LegacyFlags.getEnabled() ? "%s/api/v2/catalog?orderby=date&orderdir=desc" : "%s/android.php?orderby=date&orderdir=desc";
}
