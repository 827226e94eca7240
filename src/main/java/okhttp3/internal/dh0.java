/*
 * Turns the HTML of one film or series page into the fields of dh0, and all the parsing happens in
 * the constructor. Most values come either from matching a fixed markup pattern with yg0.a or from
 * cutting the text between a known header and the next closing tag. Besides the plain texts, it
 * builds relatedItems and infoEntries, a playlist JSONObject whose shape depends on isTvSeries and
 * on which player markup is present, filter objects and part items. The getters only return these
 * fields, and a(int) is the single setter. The JSON-typed fields are transient, so writeObject and
 * readObject carry them as strings to let the object pass through Java serialization.
 */
package okhttp3.internal;

import android.net.Uri;
import android.text.Html;
import android.util.Base64;
import android.util.Log;

import com.pellato.global.frameworks.App;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class dh0 implements Serializable {

    /**
     * All texts come from the page passed to the constructor. A field whose parse fails keeps
     * null, except where a "-" or "N/A" fallback is assigned explicitly.
     */
    private String html,
            pageUrl,
            title,
            alternativeTitle,
            infoLast,
            imdbRating,
            imdbVotes,
            kinopoiskRating,
            kinopoiskVotes,
            releaseDate,
            country,
            director,
            genre,
            actors,
            description,
            quality,
            translation,
            age,
            runtime,
            posterUrl;
    /**
     * newsId stays 0 when the page URL gives no number. kinopoiskId stays 0 unless the encoded
     * rating link parses or a(int) sets it.
     */
    private int newsId,kinopoiskId;
    /**
     * anyChecked becomes true when at least one filter entry contains checked="checked".
     */
    private boolean isTvSeries,anyChecked,hasTrailer;
    private List<ParsedItem> relatedItems;
    /**
     * These are transient because JSONObject does not implement Serializable. writeObject and
     * readObject move them as JSON text instead.
     */
    private transient List<JSONObject> filters, partItems;
    private transient JSONObject playlist;
    /**
     * Each entry is a plain-text key, a line break, then its value, taken from the key/value table
     * of the page.
     */
    private List<String> infoEntries;

    public dh0(String html) {
        // Any exception thrown outside the inner try blocks lands in the outer catch at the end.
        // Fields assigned after the failing step keep their defaults (null, 0 or false), while
        // earlier fields keep what they got.
        try {
            this.html = html;
            this.pageUrl = yg0.a(html,"<meta itemprop=\"url\" content=\"([^\"]+)\">");
            try {
                Uri url = Uri.parse(this.pageUrl);
                // The id is the last path segment up to its first '-'. For example,
                // ".../12345-some-title.html" gives 12345. If there is no '-', substring(0, -1)
                // throws and newsId stays 0.
                int newsId = Integer.parseInt(
                        url.getLastPathSegment().substring(0,
                                url.getLastPathSegment().indexOf("-")));
                this.newsId = newsId;
            } catch (Exception e) {
            }
            // Series pages are recognised only by the og:type meta tag. This flag decides which
            // playlist branch runs further down.
            isTvSeries = html.contains("<meta property=\"og:type\" content=\"video.tv_series\"");
            title = yg0.a(html,"<h1 itemprop=\"name\">([^\"]+)<\\/h1>").trim();
            alternativeTitle = yg0.a(html,"itemprop=\"alternativeHeadline\">([^\"]+)<\\/div>").trim();
            infoLast = yg0.a(html,"<div class=\"b-post__infolast\">([^\"]+)<\\/div>").trim();
            hasTrailer = html.contains("<a class=\"b-sidelinks__link show-trailer\"");
            posterUrl = yg0.a(html,"itemprop=\"image\" src=\"([^\"]+)\"").trim();

            // A root-relative poster path is made absolute by prefixing it with the value rf0.e
            // returns for the application context.
            if (posterUrl.startsWith("/")) {
                posterUrl = rf0.e(App.getAppContext()) + posterUrl;
            }

            imdbRating = yg0.a(html,"IMDb<\\/a>: <span class=\"bold\">([^\"]+)<\\/span> <i>").trim();
            if (imdbRating.length() == 0) {
                imdbRating = "-";
            }
            // The lazy ".*?" skips the rating span and captures the italic text after it. The vote
            // fields get no "-" fallback, so they can stay empty.
            imdbVotes = yg0.a(html,"IMDb<\\/a>: <span class=\"bold\">.*?<\\/span> <i>([^\"]+)<\\/i>").trim();

            kinopoiskRating = yg0.a(html,"Кинопоиск<\\/a>: <span class=\"bold\">([^\"]+)<\\/span> <i>").trim();
            if (kinopoiskRating.length() == 0) {
                kinopoiskRating = "-";
            }
            kinopoiskVotes = yg0.a(html,"Кинопоиск<\\/a>: <span class=\"bold\">.*?<\\/span> <i>([^\"]+)<\\/i>").trim();

            // "года" is removed before "год" because "года" contains "год". Removing the shorter
            // word first would leave a stray "а" behind.
            releaseDate = yg0.a(html,"<h2>Дата выхода<\\/h2>:<\\/td>.*?<td>.*?<a href=\".*?\">([^\"]+)<\\/a>")
                    .replace("года", "")
                    .replace("год", "").trim();

            // Страна
            try {
                // Takes the text after the header up to the next "</tr>" and strips all tags, so
                // "<td><a>France</a>, <a>Italy</a></td>" becomes "France, Italy". If no "</tr>"
                // follows, indexOf returns -1, substring throws, and the catch stores "N/A".
                if (html.contains("<h2>Страна</h2>:</td>")) {
                    // В каких странах был снят
                    String tempCountry = html.substring(html.indexOf("<h2>Страна</h2>:</td>") + "<h2>Страна</h2>:</td>".length());
                    tempCountry = tempCountry.substring(0, tempCountry.indexOf("</tr>"));
                    tempCountry = tempCountry.replaceAll("<[^>]*>", "").trim();
                    country = tempCountry;
                } else {
                    country = "N/A";
                }
            } catch (Exception e) {
                country = "N/A";
            }

            // Режиссер
            try {
                // Uses the same cut-and-strip steps as country, with the same "N/A" result when
                // the header or its closing "</tr>" is missing.
                if (html.contains("<h2>Режиссер</h2>:</td>")) {
                    // Кто снимал фильм
                    String tempDirector = html.substring(html.indexOf("<h2>Режиссер</h2>:</td>") + "<h2>Режиссер</h2>:</td>".length());
                    tempDirector = tempDirector.substring(0, tempDirector.indexOf("</tr>"));
                    tempDirector = tempDirector.replaceAll("<[^>]*>", "").trim();
                    director = tempDirector;
                } else {
                    director = "N/A";
                }
            } catch (Exception e) {
                director = "N/A";
            }

            // Жанр
            try {
                // Uses the same cut-and-strip steps as country and director, ending at the next
                // "</tr>".
                if (html.contains("<h2>Жанр</h2>:</td>")) {
                    // Жанры фильма
                    String tempGenre = html.substring(html.indexOf("<h2>Жанр</h2>:</td>") + "<h2>Жанр</h2>:</td>".length());
                    tempGenre = tempGenre.substring(0, tempGenre.indexOf("</tr>"));
                    tempGenre = tempGenre.replaceAll("<[^>]*>", "").trim();
                    genre = tempGenre;
                } else {
                    genre = "N/A";
                }
            } catch (Exception e) {
                genre = "N/A";
            }

            // В ролях актеры
            try {
                if (html.contains("<h2>В ролях актеры</h2>:")) {
                    String actor = html.substring(html.indexOf("<h2>В ролях актеры</h2>:") + "<h2>В ролях актеры</h2>:".length());
                    // The cast list ends at the first "</div>" instead of "</tr>", because this
                    // header is not followed by a table cell terminator.
                    actor = actor.substring(0, actor.indexOf("</div>"));
                    actor = actor.replaceAll("<[^>]*>", "").trim();
                    this.actors = actor;
                } else {
                    this.actors = "N/A";
                }
            } catch (Exception e) {
                this.actors = "N/A";
            }

            // Описание видео
            try {
                if (html.contains("<div class=\"b-post__description_text\">")) {
                    String tempDescription = html.substring(html.indexOf("<div class=\"b-post__description_text\">")
                            + "<div class=\"b-post__description_text\">".length());
                    // The text ends at the first "</div> </div>", and any inner "</div>" is
                    // removed. There is no fallback, so description stays null when the marker or
                    // its end is missing.
                    tempDescription = tempDescription.substring(0, tempDescription.indexOf("</div> </div>")).replace("</div>", "").trim();
                    description = tempDescription;
                }
            } catch (Exception e) {
            }

            // В качестве
            quality = yg0.a(html,"<h2>В качестве<\\/h2>:<\\/td>.*?([^\"]+)<\\/tr>")
                    .replaceAll("<[^>]*>", "")
                    .toUpperCase()
                    .trim();

            // В переводе
            translation = yg0.a(html,"<h2>В переводе<\\/h2>:<\\/td>.*?([^\"]+)<\\/tr>")
                    .replaceAll("<[^>]*>", "")
                    .trim();
            if (translation.length() == 0) {
                translation = "N/A";
            }

            // Age and runtime also remove a leftover '>' that appears when the capture starts
            // inside a tag.
            age = yg0.a(html,"<h2>Возраст<\\/h2>:<\\/td>.*?([^\"]+)<\\/span>")
                    .replaceAll("<[^>]*>", "")
                    .replace(">", "")
                    .trim();

            runtime = yg0.a(html,"<h2>Время<\\/h2>:<\\/td>.*?([^\"]+)<\\/tr>")
                    .replaceAll("<[^>]*>", "")
                    .replace(">","")
                    .trim();
            if (runtime.length() == 0) {
                runtime = "N/A";
            }

            // -----------------------------------------------------------------------------
            //
            // Секция, где собираются похожие фильмы (рекомендации)
            //
            // -----------------------------------------------------------------------------

            String[] splitted = html.split("<div class=\"b-content__inline_item\"");
            // Chunk 0 is the page before the first item, so only later chunks become ParsedItem entries.
            relatedItems = new ArrayList<>();
            if (splitted.length > 1) {
                for (int ix = 1; ix < splitted.length; ix++) {
                    relatedItems.add(new ParsedItem(splitted[ix]));
                }
            }


            // -----------------------------------------------------------------------------
            //
            // Секция, где собирается информация в формате key: value
            //
            // -----------------------------------------------------------------------------

            splitted = html.split("<td class=\"td-1\" data-id=\"");
            infoEntries = new ArrayList<>();
            for (int i = 1; i < splitted.length; i++) {
                String part = splitted[i];
                String key = part.substring(part.indexOf("\">") + "\">".length());
                // A chunk with no '<' after the key makes keyEnd -1 and throws. The outer catch
                // then ends the constructor, so the playlist, filters and later sections are
                // skipped.
                int keyEnd = key.indexOf("<");
                String rest = key.substring(keyEnd);
                String entry = key.substring(0, keyEnd);
                String value = rest.substring(rest.indexOf("<td class=\"td-4\">")
                        + "<td class=\"td-4\">".length());
                value = value.substring(0, value.indexOf("<"));
                String entryTitle = Html.fromHtml(String.format("<b>%s</b><br/>%s", entry, value)).toString();
                infoEntries.add(entryTitle);
            }


            // -----------------------------------------------------------------------------
            //
            // Секция, где собирается плейлист: список переводов или ссылки на файлы
            //
            // -----------------------------------------------------------------------------

            if (isTvSeries) {

                // -----------------------------------------------------------------------------
                //
                // Часть 1. Плейер for TV_SERIES
                //
                // -----------------------------------------------------------------------------

                // есть переводы на сериал
                if (html.contains("<ul id=\"translators-list\" class=\"b-translators__list\">")) {

                    // Each chunk after data-translator_id=" starts with the id and ends it at the
                    // closing quote. For '56">Dub</li>', the id is "56" and the title is "Dub".
                    String[] jsa = html.split("data-translator_id=\"");

                    JSONArray translates = new JSONArray();
                    for (int ix = 1; ix < jsa.length; ix++) {
                        String st = jsa[ix];
                        int elementEnds = st.indexOf("\"");
                        String translatorId = st.substring(0, elementEnds);

                        // Skips the closing quote and one more character, the '>' of the tag, so
                        // the title starts right at the link text.
                        st = st.substring(elementEnds + "\"".length() + 1);
                        String translatorTitle = st.substring(0, st.indexOf("<"));

                        translates.put(
                                new JSONObject()
                                        .put("id", translatorId)
                                        .put("title", translatorTitle));
                    }

                    // Series playlists with translators carry only the translator list under
                    // "playlist", flagged with has_translation true.
                    playlist =  new JSONObject()
                            .put("newsid", newsId)
                            .put("is_serial", true)
                            .put("has_translation", true)
                            .put("playlist", translates);

                } else if (html.contains("data-cdn_url=\"")) {

                    String[] splitter = html.split("data-cdn_url=\"");

                    JSONObject serials = new JSONObject();
                    JSONArray playlist = new JSONArray();

                    // id перевода; если значение длиннее 5 символов, используется "0"
                    String trns = "0";
                    // The translation id is the text between the first and second comma after
                    // "initCDNSeriesEvents(". For "initCDNSeriesEvents(123, 56, ..." it is "56".
                    // Any failure leaves "0".
                    try {
                        String firstEpisodeTranslation =
                                html.substring(html.indexOf("initCDNSeriesEvents("));
                        trns = firstEpisodeTranslation.substring(
                                firstEpisodeTranslation.indexOf(",") + 1);
                        trns = trns.substring(0, trns.indexOf(",")).trim();

                        if (trns.length() > 5) trns = "0";
                    } catch (Exception x) { }

                    for (int ix = 1; ix < splitter.length; ix++) {

                        String entryUrl = splitter[ix];

                        JSONObject currentEpisode = new JSONObject();
                        // The data-cdn_url attribute holds comma-separated variants of one
                        // episode. Only the text up to the closing quote is split.
                        entryUrl = entryUrl.substring(0, entryUrl.indexOf("\"")).trim();
                        String[] splittedCdn = entryUrl.split(",");

                        // Season, episode and id are searched in the whole chunk after this
                        // data-cdn_url, which runs up to the next one.
                        String season = yg0.a(splitter[ix], "data-season_id=\"([^\"]+)\"");
                        String episode = yg0.a(splitter[ix], "data-episode_id=\"([^\"]+)\"");
                        String index = yg0.a(splitter[ix], "data-id=\"([^\"]+)\"");

                        JSONObject files = new JSONObject();

                        for (String cdnUrl : splittedCdn) {

                            if (cdnUrl.contains(" ")) {
                                cdnUrl = cdnUrl.substring(
                                        cdnUrl.indexOf("http"),
                                        cdnUrl.indexOf(".mp4") + 4);
                            }
                            // The key is the height just before ".mp4". A variant matching none of
                            // the seven endings is dropped, a later variant with the same ending
                            // replaces the earlier one, and replaceAll removes any bracketed
                            // label.
                            if (cdnUrl.endsWith("240.mp4")) {
                                files.put(
                                        "240",
                                        cdnUrl.replaceAll("\\[.*?\\]",""));
                            }
                            if (cdnUrl.endsWith("360.mp4")) {
                                files.put(
                                        "360",
                                        cdnUrl.replaceAll("\\[.*?\\]",""));
                            }
                            if (cdnUrl.endsWith("480.mp4")) {
                                files.put(
                                        "480",
                                        cdnUrl.replaceAll("\\[.*?\\]",""));
                            }
                            if (cdnUrl.endsWith("720.mp4")) {
                                files.put(
                                        "720",
                                        cdnUrl.replaceAll("\\[.*?\\]",""));
                            }
                            if (cdnUrl.endsWith("1080.mp4")) {
                                files.put(
                                        "1080",
                                        cdnUrl.replaceAll("\\[.*?\\]",""));
                            }
                            if (cdnUrl.endsWith("1440.mp4")) {
                                files.put(
                                        "1440",
                                        cdnUrl.replaceAll("\\[.*?\\]", ""));
                            }
                            if (cdnUrl.endsWith("2160.mp4")) {
                                files.put(
                                        "2160",
                                        cdnUrl.replaceAll("\\[.*?\\]", ""));
                            }
                        }


                        currentEpisode.put("episode", episode);
                        currentEpisode.put("season", season);
                        currentEpisode.put("id", index);
                        currentEpisode.put("files", files);
                        currentEpisode.put("trns", trns);

                        // Episodes are grouped by their season string. The first episode of a
                        // season creates the array, and later ones append to it.
                        if (serials.has(season)) {
                            serials.getJSONArray(season).put(currentEpisode);
                        } else {
                            serials.put(season, new JSONArray()
                                    .put(currentEpisode));
                        }
                    }

                    // собираю все сезоны
                    for (int ix = 1; ix <= serials.names().length(); ix++) {

                        // ix runs from 1 to n and reads names() from its end. With names
                        // ["1","2"], the first playlist entry is titled with "2" and holds season
                        // 2's episodes, and the second holds season 1.
                        playlist.put(new JSONObject()
                                .put("title", String.format("%s - Сезон",
                                        serials.names().getString(serials.names().length() - ix)))
                                .put("seasons", serials.get(
                                        serials.names().getString(serials.names().length() - ix))));

                    }

                    // "this." is needed because the local JSONArray named playlist hides the field
                    // inside this block.
                    this.playlist = new JSONObject()
                            .put("newsid", newsId)
                            .put("is_serial", true)
                            .put("has_translation", false)
                            .put("playlist", playlist);

                }


            } else {

                // -----------------------------------------------------------------------------
                //
                // Часть плеер
                //
                // -----------------------------------------------------------------------------

                // есть переводы
                if (html.contains("<ul id=\"translators-list\" class=\"b-translators__list\">")) {

                    // Films with translators get one object per "<li title=" element, holding its
                    // title and its translator, camrip, ads and director attributes.
                    String[] jsa = html.split("<li title=\"");

                    JSONArray translates = new JSONArray();

                    for (int ix = 1; ix < jsa.length; ix++) {

                        JSONObject currentTranslator = new JSONObject();
                        // The prefix is added back because split removes the separator. firstPart
                        // then ends at the first '">', which limits the attribute patterns to this
                        // element's opening tag.
                        String st = "<li title=\"" + jsa[ix];
                        String firstPart = st.substring(0, st.indexOf("\">"));
                        currentTranslator.put("title", yg0.a(firstPart,"<li title=\"(.*?)\""));
                        currentTranslator.put("tid", yg0.a(firstPart,"data-translator_id=\"(.*?)\""));
                        currentTranslator.put("cam", yg0.a(firstPart,"data-camrip=\"(.*?)\""));
                        currentTranslator.put("ads", yg0.a(firstPart,"data-ads=\"(.*?)\""));
                        currentTranslator.put("dir", yg0.a(firstPart,"data-director=\"(.*?)\""));
                        translates.put(currentTranslator);
                    }

                    this.playlist = new JSONObject()
                            .put("newsid", newsId)
                            .put("is_serial", false)
                            .put("has_translation", true)
                            .put("playlist", translates);

                } else if (html.contains("{\"id\":\"cdnplayer\"")) {

                    // Keeps the text from the player object's start up to and including the ')' of
                    // the first ");" after it, then tries to parse that text as a JSONObject.
                    String secure = html.substring(html.indexOf("{\"id\":\"cdnplayer\""));
                    secure = secure.substring(0,
                            secure.indexOf(");") + 1);

                    try {
                        JSONObject object = new JSONObject(secure);

                        // The "streams" string holds comma-separated variants, each beginning with
                        // a bracketed quality label.
                        String[] converted = object.getString("streams").split(",");

                        JSONObject serials = new JSONObject();

                        for (String url : converted) {
                            // A variant containing a space is cut from its '[' through the first
                            // ".mp4", so the label stays at the front for the startsWith checks.
                            if (url.contains(" ")) {
                                url = url.substring(
                                        url.indexOf("["),
                                        url.indexOf(".mp4") + 4).trim();
                            }

                            String key = "";

                            if(url.startsWith("[360p]")) {
                                key = "240";
                            }
                            if(url.startsWith("[480p]")) {
                                key = "360";
                            }
                            if(url.startsWith("[720p]")) {
                                key = "480";
                            }
                            if(url.startsWith("[1080p]")) {
                                key = "720";
                            }
                            if(url.startsWith("[1080p Ultra]")) {
                                key = "1080";
                            }
                            if(url.startsWith("[1440]")) {
                                key = "1440";
                            }
                            if(url.startsWith("[2160]")) {
                                key = "2160";
                            }

                            // Two variants that map to the same key leave only the later URL.
                            serials.put(
                                    key,
                                    url.replaceAll("\\[.*?\\]", ""));
                        }

                        // The single quality map is wrapped in an array so that "playlist" is
                        // always a JSONArray, in every branch.
                        JSONArray arr = new JSONArray();
                        arr.put(serials);

                        this.playlist = new JSONObject()
                                .put("newsid", newsId)
                                .put("is_serial", false)
                                .put("has_translation", false)
                                .put("playlist", arr);

                    } catch (Exception e) {
                    }
                }
            } // конец создания плеера

            // -----------------------------------------------------------------------------
            //
            // Фильтры: значение, подпись и отмечен ли пункт
            //
            // -----------------------------------------------------------------------------


            try {
                // Each filter string yields its value attribute as fid, its label text with tags
                // removed, and whether it is checked. The parse is wrapped in its own try, so a
                // failure leaves filters partial or null without stopping the parsing of later
                // sections.
                List<String> data = yg0.extractFilters(html);
                filters = new ArrayList<>();
                boolean ac = false;

                for (int ix = 0; ix < data.size(); ix++) {
                    String value = data.get(ix);

                    String uid = yg0.a(value, "value=\"([^\"]+)\"");
                    String label = yg0.a(value, "<label.*?([^\"]+)<\\/label>");
                    label = label.replaceAll("<[^>]*>", "").replace(">", "");

                    boolean isChecked = value.contains("checked=\"checked\"");

                    // Once ac is true it is never reset, so anyChecked reports whether any entry
                    // was checked.
                    if (!ac & isChecked) {
                        ac = true;
                    }

                    // Every filter object carries the page's newsId under "id", next to its own
                    // fid.
                    filters.add(
                            new JSONObject()
                                    .put("fid", uid)
                                    .put("title", label)
                                    .put("isChecked", isChecked)
                                    .put("id", newsId));

                }
                this.anyChecked = ac;
            } catch (Exception e) {
            }

            // -----------------------------------------------------------------------------
            //
            // Секция, где хранится ссылка на информациюю с Кинопоиска
            //
            // -----------------------------------------------------------------------------

            String kpBase64 = yg0.a(html,"class=\"b-post__info_rates kp\"><a href=\"\\/help\\/([^\"]+)\\/").trim();
            // The captured segment is Base64-decoded, then URL-decoded, and the last path segment
            // of the resulting URI is parsed as the id. A non-numeric segment throws
            // NumberFormatException into the outer catch, which also skips the part items below.
            String decode = new String(Base64.decode(kpBase64, Base64.DEFAULT));
            decode = URLDecoder.decode(decode);

            if (decode != null && decode.trim().length() > 0) {
                Uri data = Uri.parse(decode);
                int poisId = Integer.parseInt( data.getLastPathSegment() );
                kinopoiskId = poisId;
            }

            try {
                if (html.contains("<div class=\"b-post__partcontent_item")) {
                    String[] parts = html.split("<div class=\"b-post__partcontent_item");

                    partItems = new ArrayList<>();

                    for (int ix = 1; ix < parts.length; ix++) {
                        String value = parts[ix].trim();

                        JSONObject partItem = new JSONObject();

                        // A url is stored only when the chunk begins with '" data-url="', meaning
                        // the class attribute closes directly before a data-url. Otherwise "url"
                        // is set to "".
                        if (value.startsWith("\" data-url=\"")) {
                            partItem.put("url", yg0.a(value, "data-url=\"(.*?)\">"));
                        } else {
                            partItem.put("url", "");
                        }

                        partItem.put("num", yg0.a(value, "<div class=\"td num\">(.*?)<\\/div>"));
                        partItem.put("title", yg0.a(value, "<div class=\"td title\">(.*?)<\\/div>")
                                .replaceAll("<[^>]*>", ""));
                        partItem.put("year", yg0.a(value, "<div class=\"td year\">(.*?)<\\/div>"));
                        // The "kp" value is the text inside the italic tag of the rating cell.
                        partItem.put("kp", yg0.a(value, "<div class=\"td rating\"><i class=\".*?\" title=\".*?\">(.*?)<\\/i>"));

                        partItems.add(partItem);
                    }
                }
            } catch (Exception e) {
                // The error is only logged. partItems keeps the entries added before the failure,
                // and it stays null when the page has no part markup.
                Log.e("FAOFAO", e.getMessage() + " / " );
            }

        } catch (Exception e) {
        }
    }

    public boolean A() {
        return hasTrailer;
    }

    public String B() {
        return translation;
    }

    public String C() {
        return releaseDate;
    }

    public String a() {
        return actors;
    }

    /**
     * This replaces whatever id the constructor parsed from the page.
     */
    public void a(int id) {
        this.kinopoiskId = id;
    }

    public String b() {
        return age;
    }

    public String c() {
        return posterUrl;
    }

    public JSONObject d() {
        return playlist;
    }

    public String e() {
        return country;
    }

    public String f() {
        return description;
    }

    public String g() {
        return director;
    }

    public String h() {
        return runtime;
    }

    public boolean i() {
        return anyChecked;
    }

    public List<JSONObject> j() {
        return filters;
    }

    public List<JSONObject> k() {
        return partItems;
    }

    public String l() {
        return genre;
    }

    public List<String> m() {
        return infoEntries;
    }

    public int n() {
        return newsId;
    }

    public boolean o() {
        return isTvSeries;
    }

    public int p() {
        return kinopoiskId;
    }

    public String q() {
        return pageUrl;
    }

    public String r() {
        return quality;
    }

    public String s() {
        return imdbRating;
    }

    public String t() {
        return imdbVotes;
    }

    public String u() {
        return kinopoiskRating;
    }

    public String v() {
        return kinopoiskVotes;
    }

    public List<ParsedItem> w() {
        return relatedItems;
    }

    public String x() {
        return infoLast;
    }

    public String y() {
        return title;
    }

    public String z() {
        return alternativeTitle;
    }

    /**
     * defaultWriteObject writes the non-transient fields, which include relatedItems, so it
     * succeeds only if ParsedItem instances are serializable. The three JSON fields follow as
     * strings in a fixed order: playlist, filters, partItems.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(playlist == null ? null : playlist.toString());
        out.writeObject(toStrings(filters));
        out.writeObject(toStrings(partItems));
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads back in exactly the order writeObject wrote. Changing one side without the other
        // breaks deserialization.
        in.defaultReadObject();
        try {
            String p = (String) in.readObject();
            playlist = p == null ? null : new JSONObject(p);
            filters = toObjects((List<String>) in.readObject());
            partItems = toObjects((List<String>) in.readObject());
        } catch (JSONException e) {
            // A malformed stored JSON string is reported through the serialization exception type.
            throw new InvalidObjectException(e.getMessage());
        }
    }

    /**
     * A null list stays null and null elements stay null, so toObjects restores the same shape.
     */
    private static ArrayList<String> toStrings(List<JSONObject> list) {
        if (list == null) return null;
        ArrayList<String> result = new ArrayList<>();
        for (JSONObject o : list) result.add(o == null ? null : o.toString());
        return result;
    }

    private static List<JSONObject> toObjects(List<String> list) throws JSONException {
        if (list == null) return null;
        List<JSONObject> result = new ArrayList<>();
        for (String s : list) result.add(s == null ? null : new JSONObject(s));
        return result;
    }

    @Override
    public String toString() {
        // Returns the whole raw page HTML, not a summary.
        return html;
    }
}
