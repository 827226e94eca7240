package okhttp3.internal;

import android.content.ContentValues;
import android.media.tv.TvContract;
import android.net.Uri;

/**
 * Stand-in: androidx.tvprovider's PreviewProgram under its short name (the tvprovider artifact is
 * not served here). Only the members the app's TV channel code calls: the Builder (la.a) and
 * toContentValues, whose row is inserted into TvContract.PreviewPrograms. The column names are
 * android.media.tv.TvContract's.
 */
public final class la {
    private final ContentValues values;

    la(ContentValues values) {
        this.values = values;
    }

    /** toContentValues(): the row to insert into TvContract.PreviewPrograms.CONTENT_URI. */
    public ContentValues a() {
        return new ContentValues(this.values);
    }

    /** PreviewProgram.Builder */
    public static final class a {
        private final ContentValues values = new ContentValues();

        public a() {
        }

        /** setChannelId(long) */
        public a a(long channelId) {
            this.values.put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, channelId);
            return this;
        }

        /** setType(int), e.g. TvContract.PreviewPrograms.TYPE_MOVIE (0) */
        public a c(int type) {
            this.values.put(TvContract.PreviewPrograms.COLUMN_TYPE, type);
            return this;
        }

        /** setTitle(String) */
        public a c(String title) {
            this.values.put(TvContract.PreviewPrograms.COLUMN_TITLE, title);
            return this;
        }

        /** setDescription(String): the short description */
        public a a(String description) {
            this.values.put(TvContract.PreviewPrograms.COLUMN_SHORT_DESCRIPTION, description);
            return this;
        }

        /** setEpisodeTitle(String): the second line (season / episode, quality or genres) */
        public a d(String episodeTitle) {
            this.values.put(TvContract.PreviewPrograms.COLUMN_EPISODE_TITLE, episodeTitle);
            return this;
        }

        /** setInternalProviderId(String) */
        public a e(String internalProviderId) {
            this.values.put(TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID, internalProviderId);
            return this;
        }

        /** setReleaseDate(String) */
        public a f(String releaseDate) {
            this.values.put(TvContract.PreviewPrograms.COLUMN_RELEASE_DATE, releaseDate);
            return this;
        }

        /** setReviewRating(String), e.g. "likes,dislikes" for the thumbs style */
        public a b(String reviewRating) {
            this.values.put(TvContract.PreviewPrograms.COLUMN_REVIEW_RATING, reviewRating);
            return this;
        }

        /** setReviewRatingStyle(int), e.g. REVIEW_RATING_STYLE_THUMBS_UP_DOWN (1) */
        public a a(int reviewRatingStyle) {
            this.values.put(TvContract.PreviewPrograms.COLUMN_REVIEW_RATING_STYLE, reviewRatingStyle);
            return this;
        }

        /** setPosterArtUri(Uri) */
        public a a(Uri posterArtUri) {
            this.values.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI, posterArtUri == null ? null : posterArtUri.toString());
            return this;
        }

        /** setIntentUri(Uri): what opens when the program is chosen */
        public a b(Uri intentUri) {
            this.values.put(TvContract.PreviewPrograms.COLUMN_INTENT_URI, intentUri == null ? null : intentUri.toString());
            return this;
        }

        /** setPosterArtAspectRatio(int), e.g. ASPECT_RATIO_MOVIE_POSTER (5) */
        public a b(int aspectRatio) {
            this.values.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, aspectRatio);
            return this;
        }

        /** build() */
        public la a() {
            return new la(new ContentValues(this.values));
        }
    }
}
