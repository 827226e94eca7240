package okhttp3.internal;

import java.net.URLEncoder;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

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

    public static Call requestSearchPage(String query) {
        final String timestamp = String.valueOf(System.currentTimeMillis());
        final String translated = Md5Util.md5(query + timestamp + "KP_SIGNATURE_SALT");

        final OkHttpClient client = mg0.b();
        final Request.Builder builder = new Request.Builder();

        builder.url("https://ext.kinopoisk.ru/ios/5.0.0/" + query);
        builder.header("Android-Api-Version", "19");
        builder.header("device", "android");
        builder.header("User-Agent", "Android client (5.1 / api19), ru.kinopoisk/4.7.1 (1644)");
        builder.header("X-TIMESTAMP", timestamp);
        builder.header("X-SIGNATURE", translated);

        return client.newCall(builder.build());
    }

}
