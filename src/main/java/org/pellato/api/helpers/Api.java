/*
 * Static helpers for a video catalog client. They map genre and country display names to numeric
 * string ids through parallel arrays, format durations and relative dates, build pick lists of
 * years and numbers, and build the video list URL. loadRandomVideo and playTrailer enqueue OkHttp
 * calls whose callbacks run off the UI thread, so each UI step is posted back through
 * runOnUiThread. Each of these calls rg0.a with true before a request, and each callback calls it
 * with false. playTrailer chains one or two requests before handing a URL to PlayerLauncher.play.
 * getCertificateStreams turns a fixed hex string into a one-element list of byte streams.
 */
package org.pellato.api.helpers;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.dg0;
import okhttp3.internal.MovieInfo;
import okhttp3.internal.mg0;
import okhttp3.internal.rg0;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.Extensions.PlayerLauncher;

/**
 * All members are static and the class keeps no fields, so calls share no state apart from the
 * native library loaded below.
 */
public class Api
{
    static
    {
        // Runs once, when the class is first initialized. If the library cannot be loaded,
        // initialization fails and no method of Api can be used.
        System.loadLibrary("pellato");
    }

    /**
     * Splits a count of seconds into hour, minute and second fields and formats them as two-digit
     * groups joined by colons.
     */
    public static String formatDuration(Long seconds)
    {
        // seconds is unboxed, so null throws NullPointerException. Whole days are subtracted, so
        // hours run 0 to 23 and the day count never shows. 90000 s (one day and one hour) gives
        // "01:00:00".
        final int days = (int)TimeUnit.SECONDS.toDays(seconds);
        // Subtracts the hours that make up whole days. For 176400 s: 49 total hours minus 2 days
        // times 24 leaves 1.
        final long hours = TimeUnit.SECONDS.toHours(seconds) - (days * 24);
        // Total minutes minus whole hours times 60 leaves the minutes within the hour. For 3661 s:
        // 61 minus 60 gives 1.
        final long minutes = TimeUnit.SECONDS.toMinutes(seconds) - (TimeUnit.SECONDS.toHours(seconds)* 60);
        // Total seconds minus whole minutes times 60 leaves the seconds within the minute. For
        // 3661 s: 3661 minus 3660 gives 1.
        final long secondsf = TimeUnit.SECONDS.toSeconds(seconds) - (TimeUnit.SECONDS.toMinutes(seconds) *60);
        String duration = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secondsf);
        // Every field is already two digits, so the result never ends with a lone ":0" here.
        // 3725 s gives "01:02:05".
        if (duration.endsWith(":0"))
        {
            duration = duration + "0";
        }
        // Hours are already two digits, so none of these prefixes matches. The single |
        // evaluates every test.
        if (duration.startsWith("1:") | duration.startsWith("2:") | duration.startsWith("3:") | duration.startsWith("4:") | duration.startsWith("5:") | duration.startsWith("6:") | duration.startsWith("7:") | duration.startsWith("0:"))
        {
            duration = "0" + duration;
        }
        return duration;
    }

    /**
     * Finds the title's position in getGenres and returns the id at the same position in the array
     * below. The two arrays must stay aligned entry for entry. For example, "Боевик" is at index 1
     * and yields "7".
     */
    public static String genreToId(String title)
    {
        // 25 ids, one for each of the 25 names returned by getGenres, in the same order.
        final String[] genres = new String[] {
                "22",
                "7",
                "17",
                "20",
                "13",
                "2",
                "27",
                "9",
                "18",
                "3",
                "26",
                "28",
                "10",
                "15",
                "19",
                "6",
                "25",
                "5",
                "14",
                "4",
                "23",
                "8",
                "12",
                "11",
                "16"
        };
        final List<String> gnr = new ArrayList<String>();
        gnr.addAll(Arrays.asList(Api.getGenres()));
        // Exact, case-sensitive match. An unknown or null title gives -1.
        final int genre_id = gnr.indexOf(title);
        // An index of -1 throws ArrayIndexOutOfBoundsException, so callers must pass a name taken
        // from getGenres.
        return genres[genre_id];
    }

    /**
     * Requests one video with a random id and passes the first JSON object of the reply to the
     * MovieInfo constructor. Failures are reported as a toast on the UI thread.
     */
    public static void loadRandomVideo(final Activity context)
    {
        // Called with true before the request starts. Every callback below calls it with false.
        rg0.a(context, true);
        final Random n = new Random();
        // nextInt(38010) returns 0 to 38009. Zero is replaced by 1, so ids run from 1 to 38009 and
        // 1 comes up twice as often as any other id.
        int video_id = n.nextInt(38010);
        if (video_id == 0)
        {
            video_id = 1;
        }
        // The client comes from mg0.b(). This method only builds and enqueues the request.
        final OkHttpClient client = mg0.b();
        final Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.catalog.example/hdkinoteatr/videos?id=" + video_id);
        // enqueue returns at once. Both callbacks run on an OkHttp worker thread, not on the
        // activity's thread.
        client.newCall(requestBuilder.build()).enqueue(new Callback()
        {
            @Override
            public void onFailure(final Call call, final IOException e)
            {
                // Toasts and the rg0.a call are posted to the UI thread because this callback runs
                // on a worker thread.
                context.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        rg0.a(context, false);
                        // The error string resource is used as a format pattern and gets the
                        // exception message as its argument.
                        Toast.makeText(context, String.format(context.getString(R.string.api_randomizer_error), e.getMessage()), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response)
            {
                // Posted before parsing, so the false call happens whether or not the body parses.
                context.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        rg0.a(context, false);
                    }
                });
                try
                {
                    // OkHttp also reports HTTP error statuses through onResponse. Such a body
                    // usually fails the JSON parse and ends in the catch below.
                    final String json = response.body().string();
                    final JSONArray array = new JSONArray(json);
                    // An empty array or a non-object first element throws JSONException, which the
                    // catch turns into the same error toast.
                    new MovieInfo(array.getJSONObject(0));
                } catch (final Exception e)
                {
                    context.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            Toast.makeText(context, String.format(context.getString(R.string.api_randomizer_error), e.getMessage()), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Resolves a playable trailer URL and starts the player with the title plus a fixed trailer
     * suffix. One kind of URL needs two chained requests. Any other URL needs one request whose
     * body is the final link. Every failure ends in a trailer error toast.
     */
    public static void playTrailer(final Activity context, final String url, final String title)
    {
        // URLs with this prefix use the two-request path. All other URLs go to the else branch.
        if (url.startsWith("https://widgets.kinopoisk.ru"))
        {
            rg0.a(context, true);
            final OkHttpClient cxl = mg0.b();
            final Request.Builder requestBuilder1 = new Request.Builder();
            requestBuilder1.url(url);
            cxl.newCall(requestBuilder1.build()).enqueue(new Callback()
            {
                @Override
                public void onFailure(final Call call, final IOException e)
                {
                    context.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            rg0.a(context, false);
                            Toast.makeText(context, context.getString(R.string.trailer_get_error), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, final Response response)
                {
                    context.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            rg0.a(context, false);
                        }
                    });
                    try
                    {
                        String response_str = response.body().string();
                        JSONObject data = new JSONObject(response_str);
                        // Reads "url" from the object stored under the first name reported by
                        // names(). An empty object makes names() return null, which throws and
                        // ends in the outer catch.
                        String id = data.getJSONObject(data.names().getString(0)).getString("url");
                        Uri url2id = Uri.parse(id);
                        // Only the last path segment of that URL is used, and it becomes a path
                        // part of the second request.
                        String vid_id = url2id.getLastPathSegment();
                        // Called with true again because a second request is about to start after
                        // the first was marked finished.
                        rg0.a(context, true);
                        final OkHttpClient client_1 = mg0.b();
                        final Request.Builder requestBuilder2 = new Request.Builder();
                        // A fixed desktop browser User-Agent header is sent with this request.
                        requestBuilder2.header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
                        // A random integer from 0 to 25465 is appended to the nc value, so
                        // successive requests use different URLs.
                        requestBuilder2.url("https://static.video.yandex.net/get/kinopoisk-trailers/" + vid_id + "/0h.xml?nc=0.074782999702" + new Random().nextInt(25466));
                        client_1.newCall(requestBuilder2.build()).enqueue(new Callback()
                        {
                            @Override
                            public void onFailure(final Call call, final IOException e)
                            {
                                context.runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        rg0.a(context, false);
                                        Toast.makeText(context, context.getString(R.string.trailer_get_error), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onResponse(final Call call, final Response trailerResponse)
                            {
                                try
                                {
                                    // Posted first, so the false call happens even when parsing
                                    // fails. The catch posts it again along with the toast.
                                    context.runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            rg0.a(context, false);
                                        }
                                    });
                                    String response_str = trailerResponse.body().string();
                                    JSONObject data = new JSONObject(response_str);
                                    // Expects an object with a "video-files" object holding an
                                    // "items" array. A missing key or an empty array throws and
                                    // ends in the catch below.
                                    JSONArray trailers = data.getJSONObject("video-files").getJSONArray("items");
                                    // The first item's redirect URL is the fallback when no item
                                    // passes the check in the loop.
                                    String url3 = trailers.getJSONObject(0).getString("get-with-redirect-url");
                                    // prefer the 720p MP4 variant, otherwise keep the first one
                                    for (int c = 0; c < trailers.length(); c++)
                                    {
                                        // Items without a height are skipped. An item that has a
                                        // height but no "mime-type" makes getString throw, which
                                        // aborts the whole lookup.
                                        if (trailers.getJSONObject(c).has("height"))
                                        {
                                            boolean isMP4 = trailers.getJSONObject(c).getString("mime-type").equals("video/mp4");
                                            boolean is720p = trailers.getJSONObject(c).getInt("height") == 720;
                                            // The single & evaluates both flags. When several
                                            // items match, the last one wins because the loop
                                            // keeps overwriting url3.
                                            if (isMP4 & is720p)
                                            {
                                                url3 = trailers.getJSONObject(c).getString("get-with-redirect-url");
                                            }
                                        }
                                    }
                                    // Runs on the OkHttp worker thread. The remaining arguments
                                    // are fixed: "0" and nulls.
                                    PlayerLauncher.play(context, url3, String.format("%s - трейлер", title), null, "0", null, null, null);
                                } catch (final Exception e)
                                {
                                    // Logs only the message. The string concatenation prints "null
                                    // / " when the exception has no message.
                                    Log.e("ex", e.getMessage() + " / ");
                                    context.runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            rg0.a(context, false);
                                            Toast.makeText(context, context.getString(R.string.trailer_get_error), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        });
                    } catch (final Exception e)
                    {
                        // Catches failures from the first response: reading the body, parsing it,
                        // and building or enqueuing the second request.
                        context.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                rg0.a(context, false);
                                Toast.makeText(context, context.getString(R.string.trailer_get_error), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        } else
        {
            // The result of dg0.a(url) fills the v parameter of the single request on this path.
            final String videoId = dg0.a(url);
            rg0.a(context, true);
            final OkHttpClient client = mg0.b();
            final Request.Builder requestBuilder = new Request.Builder();
            // With link_only=1 the reply body itself is treated as the link to play.
            requestBuilder.url(String.format("https://hms.catalog.example/youtube/g.php?v=%s&link_only=1", videoId));
            client.newCall(requestBuilder.build()).enqueue(new Callback()
            {
                @Override
                public void onFailure(final Call call, final IOException e)
                {
                    context.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            rg0.a(context, false);
                            Toast.makeText(context, context.getString(R.string.trailer_get_error), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, final Response response)
                {
                    context.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            rg0.a(context, false);
                        }
                    });
                    try
                    {
                        final String response_str = response.body().string();
                        // The raw body string goes to the player unchanged. It is not trimmed or
                        // validated first.
                        PlayerLauncher.play(context, response_str, String.format("%s - трейлер", title), null, "0", null, null, null);
                    } catch (final Exception e)
                    {
                        context.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                rg0.a(context, false);
                                Toast.makeText(context, context.getString(R.string.trailer_get_error), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Returns a new array on each call, so callers may change it freely. The order must match the
     * id array in genreToId.
     */
    public static String[] getGenres()
    {
        return new String[] {
                "Биография",
                "Боевик",
                "Вестерн",
                "Военный",
                "Детектив",
                "Детский",
                "Документальный",
                "Драма",
                "Исторический",
                "Комедия",
                "Концерт",
                "Короткометражный",
                "Криминал",
                "Мелодрама",
                "Мистика",
                "Музыкальный",
                "Мюзикл",
                "Отечественный",
                "Приключения",
                "Семейный",
                "Спорт",
                "Триллер",
                "Ужасы",
                "Фантастика",
                "Фэнтези"
        };
    }

    /**
     * Same lookup as genreToId: the name's position in getCountries selects the id at that
     * position. For example, "Австралия" at index 0 gives "4".
     */
    public static String countryToId(final String country_name)
    {
        // 145 ids for the 145 names in getCountries, aligned by index. Adding or removing a
        // country means changing both arrays at the same position.
        final String[] countriesIds = new String[] {
                "4",
                "51",
                "99",
                "106",
                "84",
                "48",
                "133",
                "30",
                "82",
                "52",
                "102",
                "126",
                "50",
                "136",
                "14",
                "134",
                "63",
                "69",
                "64",
                "70",
                "22",
                "122",
                "131",
                "5",
                "37",
                "85",
                "59",
                "103",
                "120",
                "146",
                "111",
                "8",
                "12",
                "40",
                "97",
                "33",
                "143",
                "86",
                "96",
                "142",
                "65",
                "13",
                "66",
                "119",
                "115",
                "42",
                "21",
                "56",
                "16",
                "15",
                "57",
                "123",
                "83",
                "3",
                "46",
                "74",
                "81",
                "25",
                "68",
                "135",
                "91",
                "130",
                "105",
                "110",
                "67",
                "121",
                "75",
                "124",
                "71",
                "39",
                "32",
                "118",
                "117",
                "109",
                "60",
                "44",
                "108",
                "17",
                "104",
                "145",
                "62",
                "89",
                "95",
                "80",
                "137",
                "29",
                "19",
                "34",
                "6",
                "144",
                "114",
                "107",
                "78",
                "43",
                "18",
                "53",
                "73",
                "100",
                "1",
                "49",
                "47",
                "141",
                "125",
                "98",
                "140",
                "55",
                "54",
                "28",
                "72",
                "45",
                "138",
                "11",
                "139",
                "2",
                "128",
                "38",
                "58",
                "112",
                "41",
                "93",
                "61",
                "127",
                "87",
                "9",
                "77",
                "113",
                "24",
                "35",
                "7",
                "129",
                "76",
                "116",
                "27",
                "90",
                "79",
                "20",
                "23",
                "101",
                "92",
                "36",
                "31",
                "94",
                "26",
                "88",
                "10"
        };
        final List<String> countries = new ArrayList<String>();
        countries.addAll(Arrays.asList(Api.getCountries()));
        // Linear search over a fresh copy of the list. A name that is not in the list, or null,
        // gives -1.
        final int id = countries.indexOf(country_name);
        // An index of -1 throws ArrayIndexOutOfBoundsException.
        return countriesIds[id];
    }

    /**
     * Builds a new array of 145 names on each call. Its order defines the ids returned by
     * countryToId.
     */
    public static String[] getCountries()
    {
        return new String[] {
                "Австралия",
                "Австрия",
                "Азербайджан",
                "Албания",
                "Алжир",
                "Ангола",
                "Андорра",
                "Аргентина",
                "Армения",
                "Афганистан",
                "Багамские о-ва",
                "Бангладеш",
                "Беларусь",
                "Белиз",
                "Бельгия",
                "Бермуды",
                "Болгария",
                "Боливия",
                "Босния-Герцеговина",
                "Ботсвана",
                "Бразилия",
                "Бутан",
                "Вануату",
                "Великобритания",
                "Венгрия",
                "Венесуэла",
                "Вьетнам",
                "Гаити",
                "Гана",
                "Гваделупа",
                "Гватемала",
                "Германия",
                "Гонконг",
                "Греция",
                "Грузия",
                "Дания",
                "Доминиканская республика",
                "Египет",
                "Замбия",
                "Зимбабве",
                "Израиль",
                "Индия",
                "Индонезия",
                "Иордания",
                "Ирак",
                "Иран",
                "Ирландия",
                "Исландия",
                "Испания",
                "Италия",
                "Казахстан",
                "Камбоджа",
                "Камерун",
                "Канада",
                "Катар",
                "Кения",
                "Кипр",
                "Китай",
                "Колумбия",
                "Коста-Рика",
                "Куба",
                "Кувейт",
                "Кыргызстан",
                "Лаос",
                "Латвия",
                "Либерия",
                "Ливан",
                "Ливия",
                "Литва",
                "Лихтенштейн",
                "Люксембург",
                "Мавритания",
                "Мадагаскар",
                "Македония",
                "Малайзия",
                "Мальта",
                "Марокко",
                "Мексика",
                "Мозамбик",
                "Молдова",
                "Монако",
                "Монголия",
                "Намибия",
                "Непал",
                "Нигерия",
                "Нидерланды",
                "Новая Зеландия",
                "Норвегия",
                "ОАЭ",
                "Пакистан",
                "Панама",
                "Папуа Новая Гвинея",
                "Парагвай",
                "Перу",
                "Польша",
                "Португалия",
                "Пуэрто Рико",
                "Реюньон",
                "Россия",
                "Руанда",
                "Румыния",
                "Сальвадор",
                "Саудовская Аравия",
                "Северная Корея",
                "Сенегал",
                "Сербия",
                "Сербия и Черногория",
                "Сингапур",
                "Словакия",
                "Словения",
                "Сомали",
                "СССР",
                "Судан",
                "США",
                "Таджикистан",
                "Таиланд",
                "Тайвань",
                "Танзания",
                "Тунис",
                "Туркменистан",
                "Турция",
                "Уганда",
                "Узбекистан",
                "Украина",
                "Уругвай",
                "Фиджи",
                "Филиппины",
                "Финляндия",
                "Франция",
                "Французская Полинезия",
                "Хорватия",
                "Черногория",
                "Чехия",
                "Чехословакия",
                "Чили",
                "Швейцария",
                "Швеция",
                "Шри-Ланка",
                "Эквадор",
                "Эстония",
                "ЮАР",
                "Югославия",
                "Южная Корея",
                "Ямайка",
                "Япония"
        };
    }

    /**
     * The filter is appended as is, with no separator added. A filter that begins with an
     * ampersand adds parameters after limit=20. An empty string gives the same URL as null.
     */
    public static String buildVideosUrl(String filter)
    {
        if (filter != null)
        {
            return "http://api.catalog.example/hdkinoteatr/videos?limit=20" + filter;
        } else
        {
            return "http://api.catalog.example/hdkinoteatr/videos?limit=20";
        }
    }

    /**
     * Builds "1 2 … 10 " and then trims and splits it, which yields ten strings, "1" through "10",
     * in ascending order.
     */
    public static String[] getNumbers1To10()
    {
        String numbers = "";
        for (int i = 1; i < 11; i++)
        {
            numbers = numbers + i + " ";
        }
        numbers = numbers.trim();
        return numbers.split(" ");
    }

    /**
     * Formats a "yyyy-MM-dd HH:mm:ss" timestamp for display. Today, yesterday and the day before
     * get a word label plus the time. All other dates get the full date and time.
     */
    public static String formatRelativeDate(String r_date) {
        Date d1 = Calendar.getInstance().getTime();
        // Parsing uses the default locale and the default time zone, so the input is read as local
        // time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date d2 = null;
        String day = "";
        try
        {
            d2 = simpleDateFormat.parse(r_date);
            // local calendar day numbers, so that "today" and "yesterday" match real dates
            final long today = TimeUnit.MILLISECONDS.toDays(d1.getTime() + TimeZone.getDefault().getOffset(d1.getTime()));
            // Adding the zone offset before dividing makes day numbers follow local midnight. At
            // UTC+3, local 01:00 is 22:00 UTC the day before, and without the offset it would fall
            // on the previous day.
            final long dateDay = TimeUnit.MILLISECONDS.toDays(d2.getTime() + TimeZone.getDefault().getOffset(d2.getTime()));
            // Only differences of 0, 1 or 2 days get a label. Future dates and older dates keep an
            // empty label.
            if (today == dateDay)
            {
                day = "Сегодня";
            } else if (today == dateDay + 1)
            {
                day = "Вчера";
            } else if (today == dateDay + 2)
            {
                day = "Позавчера";
            }
        } catch (ParseException e)
        {

        }
        // After a ParseException the label stays empty and d2 stays null, so the full-date branch
        // runs with that null value.
        if (day.length() > 0)
        {
            // Cyrillic letters are not pattern letters in SimpleDateFormat, so the label and "в"
            // are copied literally and only HH:mm is replaced, as in "Вчера в 14:05".
            SimpleDateFormat fmt = new SimpleDateFormat(String.format(Locale.getDefault(), "%s в HH:mm", day), Locale.getDefault());
            return fmt.format(d2);
        } else
        {
            SimpleDateFormat fmt = new SimpleDateFormat("dd MMMMM yyyy в HH:mm", Locale.getDefault());
            return fmt.format(d2);
        }
    }

    /**
     * Returns a list holding one byte stream decoded from the fixed hex text. Any exception during
     * decoding makes it return null instead of a list.
     */
    public static List<InputStream> getCertificateStreams()
    {
        List<InputStream> streams = new ArrayList<InputStream>();
        try
        {
            String d = Api.destination();
            ByteArrayInputStream stream = new ByteArrayInputStream(Api.hexToBytes(d));
            streams.add(stream);
            // Closing a ByteArrayInputStream has no effect, so the stream in the list can still be
            // read in full by the caller.
            stream.close();
            return streams;
        } catch (final Exception e)
        {
            return null;
        }
    }

    /**
     * A fixed hex string with two characters per byte, read only by getCertificateStreams.
     */
    private static String destination()
    {
        return "2D2D2D2D2D424547494E2043455254494649434154452D2D2D2D2D0D0A4D494943336A4343416B6567417749424167494A415066634F634456384962484D413047435371475349623344514542437755414D4947484D517377435159440D0A5651514745774A54565445504D413047413155454341774754476C775A574E724D513877445159445651514844415A4D6158426C59327378466A415542674E560D0A42416F4D44555A594C5642796232523159335270623234784544414F42674E564241734D423046755A484A76615751784444414B42674E5642414D4D413256300D0A597A45654D42774743537147534962334451454A415259506257566B615746415A6D6C7362576C344C6D316C4D423458445445354D4463784D7A417A4E4445770D0A4F466F58445449354D4463784D44417A4E4445774F466F7767596378437A414A42674E5642415954416C4E564D513877445159445651514944415A4D6158426C0D0A59327378447A414E42674E564241634D426B78706347566A617A45574D425147413155454367774E526C677455484A765A48566A64476C76626A45514D4134470D0A41315545437777485157356B636D39705A44454D4D416F4741315545417777445A58526A4D5234774841594A4B6F5A496876634E41516B42466739745A5752700D0A5955426D615778746158677562575577675A38774451594A4B6F5A496876634E4151454242514144675930414D49474A416F474241506674442B346C466E38590D0A6D3639626A50594E4873337136536A4D6F3441456739384A67426F4C4A627679704436337964787A3330426B574435566A566F6D697474557279784B6D5834630D0A77585031786B51413677493436546B384974434C4D7737534E7A506A72526E6B4A736F4645372F456C784D444B565475317259556D662F757A635265344D72480D0A356C75344B754C636458725A486E4F355A64444E754F676A32564E346F41466441674D424141476A5544424F4D42304741315564446751574242526C724C62450D0A7955793141537A4E4E47696C546B475633673244317A416642674E5648534D45474441576742526C724C62457955793141537A4E4E47696C546B4756336732440D0A317A414D42674E5648524D45425441444151482F4D4130474353714753496233445145424377554141344742414951456B6F7A50376848596B49397332554C6A0D0A312F746B35644547416F326231554E684E2F546A6E7663696B75566B346A3150432F31763553477430526F63757773523770413079442B65447372766954634E0D0A6C4A6D513851736448704D42796F51354C4B376B7542384252745A69354B38775271572B526F657347494E54366356796A364B5445336C774456566F542F6A530D0A613654424D506F43632B7870715038646D2B54756E476B550D0A2D2D2D2D2D454E442043455254494649434154452D2D2D2D2D0D0A";
    }

    /**
     * Converts pairs of hex digits into bytes. An odd length makes the last charAt throw. A
     * non-hex character gives digit -1, which produces a wrong byte and no error.
     */
    private static byte[] hexToBytes(String hex)
    {
        final int len = hex.length();
        final byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2)
        {
            // The high digit is shifted left four bits and the low digit is added. "A0" gives 10
            // shifted 4, or 160, which the byte cast turns into -96.
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                    + Character.digit(hex.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * Returns the years from 2019 down to 1915 as strings. The loop stops before 1914, so the
     * array has 105 entries, newest first.
     */
    public static String[] getYears()
    {
        String years = "";
        for (int year = 2019; year > 1914; year--)
        {
            years = years + year + " ";
        }
        years = years.trim();
        return years.split(" ");
    }
}
