/*
 * Parses one film or series record from a JSON object into fields and exposes them through
 * one-letter getters, keeping the source JSON text for toString. Every field is read with a strict
 * getter inside one try, so the first missing or mistyped key ends parsing without an error and
 * leaves the remaining fields at null or zero. The trailer address comes from the link field when
 * it holds a JSON array, and otherwise is built from the kpid.
 */
package okhttp3.internal;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class MovieInfo implements Serializable {

    private String actors;
    private String posterUrl;
    private String countries;
    private String description;
    private String director;
    private String genres;
    private int id;
    private int kpId;
    private String name;
    private String nameEnglish;
    private String releaseDate;
    private String translation;
    private double ratingImdb;
    private double ratingKp;
    private long duration;
    private long ratingImdbVotes;
    private long ratingKpVotes;
    private String trailerUrl;
    private int year;
    private int isSerial;
    private String pageUrl;

    public MovieInfo(JSONObject json) {

        try {
            // The raw text is stored first, so toString still returns it even when a later key is
            // missing.
            this.rawJson = json.toString();
            this.id = json.getInt("id");
            this.kpId = json.getInt("kpid");
            this.name = json.getString("name");
            this.nameEnglish = json.getString("name_eng");
            this.description = json.getString("descr");
            this.year = json.getInt("year");
            // The image value is a relative path appended to a fixed proxy prefix.
            this.posterUrl = "https://images1-focus-opensocial.googleusercontent.com/gadgets/proxy?container=focus&url=http://www.hdkinoteatr.com" + json.getString("image");
            this.director = json.getString("director");
            this.actors = json.getString("actors");
            json.getString("producer");
            // The "time" value is stored exactly as given.
            this.duration = json.getLong("time");
            this.translation = json.getString("translation");
            this.ratingKp = json.getDouble("rating_kp");
            this.ratingKpVotes = json.getLong("rating_kp_votes");
            this.ratingImdb = json.getDouble("rating_imdb");
            this.ratingImdbVotes = json.getLong("rating_imdb_votes");
            this.releaseDate = json.getString("date");
            this.isSerial = json.getInt("isserial");
            // Each comma gets a following space; for example, "Drama,Comedy" becomes "Drama,
            // Comedy".
            this.countries = json.getString("country").replace(",", ", ");
            this.genres = json.getString("genre").replace(",", ", ");
            this.pageUrl = json.getString("page");
            String link = json.getString("link");
            // A link starting with "[" is parsed as a JSON array of objects, each with a file
            // entry; any other text is not parsed.
            if (link.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(link);
                boolean trFlag = false;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject t = jsonArray.getJSONObject(i);
                    String fileUrl = t.getString("file");
                    // When several files contain the checked substring, the last one wins.
                    if (fileUrl.contains("youtu")) {
                        trailerUrl = fileUrl;
                        trFlag = true;
                    }
                }
                // Without such a file, the trailer falls back to a widget address built from a
                // positive kpid; with kpid 0 it stays null.
                if (trFlag == false & json.has("kpid") & json.getInt("kpid") > 0) {
                    trailerUrl = "https://widgets.kinopoisk.ru/discovery/api/trailers?params=" + json.getInt("kpid");
                }
            } else {
                if (json.has("kpid") & json.getInt("kpid") > 0) {
                    trailerUrl = "https://widgets.kinopoisk.ru/discovery/api/trailers?params=" + json.getInt("kpid");
                }
            }
        } catch (Exception e) {

        }
    }// constructor(JSONObject)

    public String k() {
        return pageUrl;
    }

    public int h() {
        return id;
    }

    public int j() {
        return kpId;
    }

    public String p() {
        return name;
    }

    public String q() {
        return nameEnglish;
    }

    public String d() {
        return description;
    }

    public int u() {
        return year;
    }

    public String b() {
        return posterUrl;
    }

    public String e() {
        return director;
    }

    public String a() {
        return actors;
    }

    public long f() {
        return duration;
    }

    public String s() {
        return translation;
    }

    public double n() {
        return ratingKp;
    }

    public long o() {
        return ratingKpVotes;
    }

    public double l() {
        return ratingImdb;
    }

    public long m() {
        return ratingImdbVotes;
    }

    public String t() {
        return releaseDate;
    }

    public int i() {
        return isSerial;
    }

    /**
     * Null when no trailer was found or parsing stopped before the link was read.
     */
    public String r() {
        return trailerUrl;
    }

    public String c() {
        return countries;
    }

    public String g() {
        return genres;
    }


    private String rawJson;

    @Override
    public String toString() {
        return rawJson;
    }
}// class MovieInfo
