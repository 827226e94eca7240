/*
 * An immutable value with seventeen public final fields, each set once by the constructor and
 * never changed after.
 */
package okhttp3.internal;

/**
 * The value yx0 builds (its setters' fields, in yx0.build()'s order).
 */
public class xx0 {
    public final int width;
    public final String title, link, description, imageUrl, genre, slug;
    public final boolean verified;
    public final int year, height;
    public final String keywords, origin, tagline;
    public final int page;
    public final double rating;
    public final int count, limit;

    /**
     * Parameters follow the field declaration order exactly; several share a type (width, year,
     * height, page, count and limit are all int), so swapping two of them still compiles.
     */
    public xx0(int width, String title, String link, String description, String imageUrl, String genre, String slug,
               boolean verified, int year, int height, String keywords, String origin, String tagline, int page,
               double rating, int count, int limit) {
        this.width = width;
        this.title = title;
        this.link = link;
        this.description = description;
        this.imageUrl = imageUrl;
        this.genre = genre;
        this.slug = slug;
        this.verified = verified;
        this.year = year;
        this.height = height;
        this.keywords = keywords;
        this.origin = origin;
        this.tagline = tagline;
        this.page = page;
        this.rating = rating;
        this.count = count;
        this.limit = limit;
    }
}
