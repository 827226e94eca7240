package okhttp3.internal;

import java.net.URLEncoder;

public class SearchUrls {

    public static String buildSearchPath(String query) {
        try {
            query = "getKPSearchInFilms?keyword=" + URLEncoder.encode(query, "utf-8").replace("+", "%20") + "&page=1";
            return query;
        } catch (Exception e) {
            return null;
        }
    }

    // KinoPoisk

    public static fk0 requestSearchPage(String query) {
        final String timestamp = String.valueOf(System.currentTimeMillis());
        final String translated = Md5Util.md5(query + timestamp + "KP_SIGNATURE_SALT");

        final xk0 client = mg0.b();
        final al0.a builder = new al0.a();

        builder.b("https://ext.kinopoisk.ru/ios/5.0.0/" + query);
        builder.a("Android-Api-Version", "19");
        builder.a("device", "android");
        builder.a("User-Agent", "Android client (5.1 / api19), ru.kinopoisk/4.7.1 (1644)");
        builder.a("X-TIMESTAMP", timestamp);
        builder.a("X-SIGNATURE", translated);

        return client.a(builder.a());
    }

}
