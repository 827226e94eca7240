/*
 * Fluent builder that collects seventeen fields, which build passes by position to the xx0
 * constructor. Each setter stores one value and returns the same builder for chaining.
 */
package okhttp3.internal;

public class yx0 {
    private int width;
    private int year;
    private int limit;
    private int page;
    private int height;
    private double rating;
    private int count;
    private String title;
    private String description;
    private String link;
    private String genre;
    private String keywords;
    private String origin;
    private String imageUrl;
    private String tagline;
    private boolean verified = false;
    private String slug;

    public yx0() {
    }

    public xx0 build() {
        // Arguments follow the constructor's order, not the field order: width, title, link,
        // description, imageUrl, genre, slug, verified, year, height, keywords, origin, tagline,
        // page, rating, count, limit. Adding or reordering a field means changing this call. Unset
        // ints pass 0, rating passes 0.0 and unset strings pass null. Each call makes a new object
        // from the current values, so the builder can be reused.
        return new xx0(width, title, link, description, imageUrl, genre, slug, verified, year, height, keywords, origin, tagline, page,rating,count,limit);
    }

    public yx0 setRating(double rating) {
        this.rating = rating;
        return this;
    }

    public yx0 setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public yx0 setKeywords(String keywords) {
        this.keywords = keywords;
        return this;
    }

    public yx0 setHeight(int height) {
        this.height = height;
        return this;
    }

    public yx0 setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public yx0 setWidth(int width) {
        this.width = width;
        return this;
    }

    public yx0 setDescription(String description) {
        this.description = description;
        return this;
    }

    public yx0 setCount(int count) {
        this.count = count;
        return this;
    }

    public yx0 setSlug(String slug) {
        this.slug = slug;
        return this;
    }

    public yx0 setLink(String link) {
        this.link = link;
        return this;
    }

    public yx0 setPage(int page) {
        this.page = page;
        return this;
    }

    public yx0 setOrigin(String origin) {
        this.origin = origin;
        return this;
    }

    public yx0 setYear(int year) {
        this.year = year;
        return this;
    }

    public yx0 setTagline(String tagline) {
        this.tagline = tagline;
        return this;
    }

    /**
     * setName stores into the title field, which build passes second.
     */
    public yx0 setName(String name) {
        this.title = name;
        return this;
    }

    public yx0 setGenre(String genre) {
        this.genre = genre;
        return this;
    }
}
