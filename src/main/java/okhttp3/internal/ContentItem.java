package okhttp3.internal;

import java.io.Serializable;
import java.util.List;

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
    
    public String getQuality() {
        return quality;
    }
    
    public String getPoster() {
        return poster;
    }
    
    public List<String> getGenres() {
        return genres;
    }
    
    public String getTitle() {
        return title;
    }
    
    public List<String> getActors() {
        return actors;
    }
    
    public String getRating() {
        return rating;
    }
    
    public String getSubtitle() {
        return subtitle;
    }
    
    public boolean isFavorited() {
        return favorited;
    }
}
