package okhttp3.internal;

import android.content.Context;

/**
 * The catalogue's filter lists as JSON objects {"f&lt;id&gt;": name}: a = countries, b = genres. The
 * main screens and the randomizer turn each key into a filter part ("f5" -> "-c5" / "-g5"); Rezka
 * uses the names only. Nothing in the app loads these lists, so they are built in; the ids and
 * names are those of the site stand-in's catalogue (stubs/server/data/catalogue.json).
 */
public class lf0 {
    public static String a(Context context) {
        return "{\"f1\":\"США\",\"f2\":\"Россия\",\"f3\":\"Франция\",\"f4\":\"Япония\"}";
    }

    public static String b(Context context) {
        return "{\"f1\":\"Драма\",\"f5\":\"Фантастика\",\"f7\":\"Триллер\",\"f8\":\"Комедия\","
                + "\"f9\":\"Семейный\",\"f14\":\"Мультфильм\",\"f16\":\"Передача\",\"f21\":\"Аниме\"}";
    }
}
