package org.pellato.api.helpers;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The API catalogue's text rules (Api loads the native library: the Filmix screens' sandbox). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApiTest {

    /** The added date of a title page: the last three days by name, older ones in full. */
    @Test
    public void addedDateNamesTodayYesterdayAndTheDayBefore() {
        assertEquals("Сегодня в 09:05", Api.formatRelativeDate(daysAgo(0)));
        assertEquals("Вчера в 09:05", Api.formatRelativeDate(daysAgo(1)));
        assertEquals("Позавчера в 09:05", Api.formatRelativeDate(daysAgo(2)));
        assertEquals(new SimpleDateFormat("dd MMMMM yyyy", Locale.getDefault()).format(day(3).getTime()) + " в 09:05",
                Api.formatRelativeDate(daysAgo(3)));
    }

    /** The duration of a title page (seconds): hours, minutes and seconds each two digits. */
    @Test
    public void durationTextOfTheTitlePage() {
        assertEquals("01:58:00", Api.formatDuration(7080L));
        assertEquals("00:45:30", Api.formatDuration(2730L));
        assertEquals("12:00:00", Api.formatDuration(43200L));
    }

    /** Every genre and country the catalogue names has its own id (the tables run in parallel). */
    @Test
    public void everyGenreAndCountryHasItsOwnId() {
        Set<String> ids = new HashSet<>();
        for (String genre : Api.getGenres()) ids.add(Api.genreToId(genre));
        assertEquals(Api.getGenres().length, ids.size());
        ids.clear();
        for (String country : Api.getCountries()) ids.add(Api.countryToId(country));
        assertEquals(Api.getCountries().length, ids.size());
        assertEquals("7", Api.genreToId("Боевик"));
    }

    private static Calendar day(int ago) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -ago);
        c.set(Calendar.HOUR_OF_DAY, 9);
        c.set(Calendar.MINUTE, 5);
        c.set(Calendar.SECOND, 0);
        return c;
    }

    private static String daysAgo(int ago) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(day(ago).getTime());
    }
}
