package okhttp3.internal;

import java.io.Serializable;
import java.util.List;

/**
 * One playable result of VidApi. VidApi fills the constructor as (id key, has qualities, url,
 * title, urls, quality names[, referer, service]); the getters a()..h() give them back by
 * position (a = 4th argument, b = 3rd, c = 5th, d = 1st, e = 6th, f = 7th, g = 8th, h = 2nd).
 */
public class ContentItem implements Serializable {
    private String title;
    private boolean favorited;
    private String poster;
    private List<String> genres;
    private String quality;
    private List<String> actors;
    private String subtitle;
    private String rating;
    
    public ContentItem(String title, boolean favorited, String poster, String quality, List<String> genres, List<String> actors) {
        this.title = title;
        this.favorited = favorited;
        this.poster = poster;
        this.quality = quality;
        this.genres = genres;
        this.actors = actors;
    }
    
    public ContentItem(String title, boolean favorited, String poster, String quality, List<String> genres, List<String> actors, String rating, String subtitle) {
        this.title = title;
        this.favorited = favorited;
        this.poster = poster;
        this.quality = quality;
        this.genres = genres;
        this.actors = actors;
        this.subtitle = subtitle;
        this.rating = rating;
    }
    
    public String a() {
        return quality;
    }
    
    public String b() {
        return poster;
    }
    
    public List<String> c() {
        return genres;
    }
    
    public String d() {
        return title;
    }
    
    public List<String> e() {
        return actors;
    }
    
    public String f() {
        return rating;
    }
    
    public String g() {
        return subtitle;
    }
    
    public boolean h() {
        return favorited;
    }
}
