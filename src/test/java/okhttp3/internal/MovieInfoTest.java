/*
 * Checks how MovieInfo reads one record given as a JSONObject. The record helper builds a full
 * record in which only the link and kpid vary, and each test then compares MovieInfo's getters
 * with values derived from that record. The tests cover how comma lists are joined, how the
 * trailer is chosen from the link field, and what happens when one key is missing.
 */
package okhttp3.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MovieInfoTest {

    /**
     * Every value is fixed except link and kpid, so each test changes only the trailer inputs; id
     * 7, "US,UK" and "драма,комедия" are the sources of the first test's expected values.
     */
    private static JSONObject record(String link, int kpid) throws Exception {
        JSONObject o = new JSONObject();
        o.put("id", 7).put("kpid", kpid).put("name", "Имя").put("name_eng", "Name").put("descr", "d")
                .put("year", 2001).put("image", "/p.jpg").put("director", "x").put("actors", "a")
                .put("producer", "p").put("time", 90).put("translation", "t").put("rating_kp", 7.5)
                .put("rating_kp_votes", 10).put("rating_imdb", 6.5).put("rating_imdb_votes", 20)
                .put("date", "2001-01-01").put("isserial", 0).put("country", "US,UK")
                .put("genre", "драма,комедия").put("page", "/film/7").put("link", link);
        return o;
    }

    @Test
    public void parsesRecordAndPicksYoutubeTrailer() throws Exception {
        // The link is a JSON array of two entries, and the expected result is the second entry's
        // youtu.be file, not the first .mp4, so the first entry is not simply taken.
        MovieInfo m = new MovieInfo(record("[{\"file\":\"http://v/1.mp4\"},{\"file\":\"https://youtu.be/abc\"}]", 5));
        assertEquals(7, m.h());
        // A space is expected after each comma, so "US,UK" comes back as "US, UK".
        assertEquals("US, UK", m.c());
        assertEquals("драма, комедия", m.g());
        assertEquals("https://youtu.be/abc", m.r());
    }

    @Test
    public void trailerFallsBackToKinopoiskWidgetOnlyWithPositiveKpid() throws Exception {
        // A link that is not a JSON array, with kpid 5, is expected to give the widget URL ending
        // in params=5.
        assertEquals("https://widgets.kinopoisk.ru/discovery/api/trailers?params=5",
                new MovieInfo(record("http://v/1.mp4", 5)).r());
        // With kpid 0 and no youtu.be entry, the result is null, so no widget URL is built for a
        // kpid of zero.
        assertNull(new MovieInfo(record("[{\"file\":\"http://v/1.mp4\"}]", 0)).r());
    }

    @Test
    public void missingKeyStopsParsingButKeepsEarlierFields() throws Exception {
        // Once producer is removed, the values put under actors ("a") and year (2001) are still
        // expected, while m.s() is expected to be null.
        JSONObject o = record("x", 5);
        o.remove("producer");
        MovieInfo m = new MovieInfo(o);
        assertEquals("a", m.a());
        assertEquals(2001, m.u());
        assertNull(m.s());
    }
}
