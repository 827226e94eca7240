/*
 * Builds the HTML of two Filmix pages from the stored comments: the comment list for a post id,
 * and the reviews page for a film path, where each review shows how many reviews its author has
 * across all comments.
 */
package standin.server;

import java.util.Map;

/**
 * Stand-in server (not app code): the Filmix site's comment and review pages as the fx title
 * page's screens read them (CommentsFilmix: the dle-comments-list block up to its script;
 * ReviewsFilmix: avatar, author, count, date, headline and text blocks up to the filter script),
 * from comments.json.
 */
final class FilmixPages {
    private FilmixPages() {
    }

    /** loader.php?do=post_info&post_id=ID&type=comments. */
    static Resp comments(Store st, String postId, String base) {
        StringBuilder b = new StringBuilder("<html><body><div id=\"dle-comments-list\">\n");
        for (Map<String, Object> c : st.commentsFor(postId)) {
            String id = Json.str(c, "id");
            b.append("<div class=\"comment-item\"><img src=\"").append(base).append("/_standin/person/").append(id)
                    .append(".png\" alt=\"\"><div class=\"comment-name \">").append(Sites.esc(Json.str(c, "author")))
                    .append("</div><div class=\"comment-date\">").append(Sites.esc(Json.str(c, "date")))
                    .append("</div><div id='comm-id-").append(id).append("'>").append(Sites.esc(Json.str(c, "text")))
                    .append("</div></div>\n");
        }
        return Resp.html(b.append("</div><script>var dle_comments = 1;</script></body></html>").toString());
    }

    /** /film/ID[-slug]/reviews: the comments marked as reviews. */
    static Resp reviews(Req r, Store st) {
        String key = r.path.substring("/film/".length(), r.path.length() - "/reviews".length());
        String id = key.contains("-") ? key.substring(0, key.indexOf('-')) : key;
        Map<String, Object> t = st.title(id);
        StringBuilder b = new StringBuilder("<html><body><div class=\"reviews\">\n");
        for (Map<String, Object> c : st.commentsFor(id)) {
            if (!Boolean.TRUE.equals(c.get("review"))) continue;
            String author = Json.str(c, "author");
            int count = 0;
            for (Map<String, Object> o : st.comments) {
                if (Boolean.TRUE.equals(o.get("review")) && Json.str(o, "author").equals(author)) count++;
            }
            b.append("<div class=\"avatar-block\"><img src=\"/_standin/person/").append(Json.str(c, "id")).append(".png\"></div>")
                    .append("<div class=\"author\">\n   ").append(Sites.esc(author)).append("</div>")
                    .append("<em class=\"count\">").append(count).append("</em>")
                    .append("<time itemprop=\"datePublished\" content=\"").append(Sites.esc(Json.str(c, "date"))).append("\">")
                    .append(Sites.esc(Json.str(c, "date"))).append("</time>")
                    .append("<div itemprop=\"headline\" class=\"review-title\">").append(Sites.esc(t == null ? "" : Json.str(t, "title")))
                    .append("</div><div class=\"text-full\">").append(Sites.esc(Json.str(c, "text"))).append("</div>\n");
        }
        return Resp.html(b.append("</div><script> var filter_data={};</script></body></html>").toString());
    }
}
