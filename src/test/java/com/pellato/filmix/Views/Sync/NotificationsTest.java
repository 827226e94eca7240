/*
 * Robolectric tests of the notifications screen, opened from the main screen's toolbar after
 * signing in through AccountSettingsTest.signIn. The list loads in pages, and each row's title is
 * HTML. rows turns every adapter item's title into plain text for comparison. A row click opens
 * that title's page. The second test checks that the clicked row picks the title after the
 * blacklist changes between visits.
 */
package com.pellato.filmix.Views.Sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Html;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;

import com.pellato.filmix.Views.API.Profile;
import com.pellato.filmix.Views.Others.AccountSettingsTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.internal.BlacklistDatabase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ru.dalsanix.khd.apk.R;
import standin.Device;

/** The signed-in user's notifications (stubs/server/data/notifications.json) from the catalogue's toolbar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationsTest {

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    @Test
    public void listShowsBothPagesAndOpensTheTitleOfANewQuality() throws Exception {
        Activity main = Device.start();
        AccountSettingsTest.signIn(main, "Filmix", "tester", "secret42");
        ((ActionMenuView) main.findViewById(R.id.amvMenu)).getMenu().performIdentifierAction(R.id.ic_notification, 0);
        Activity screen = Device.next();
        // Four a page, newest first: the whole first page is in view, so its end asks for the
        // second. The unread ones are starred.
        Device.settle();
        Device.screenshot(screen);
        ListView list = screen.findViewById(R.id.notifications_list_view);
        List<String> rows = rows(list);
        // Four rows come from the first page and one from the second, so 4 + 1 = 5.
        assertEquals(5, rows.size());
        // Index 1 is the second newest row, and its leading asterisk marks it unread.
        assertEquals("* «Северный ветер» в качестве 1080", rows.get(1));
        assertEquals("* «Смешные люди» в качестве 480", rows.get(4));

        // Row 1 must open the profile of the title that row names.
        list.performItemClick(null, 1, 1);
        Activity page = Device.next();
        assertEquals(Profile.class, page.getClass());
        assertEquals("Северный ветер", ((TextView) page.findViewById(R.id.filmix_api_title)).getText().toString());
    }

    /** A second visit with title 103 blacklisted in between: its first row opens that row's title. */
    @Test
    public void secondVisitOpensTheTitleOfTheRowShownNotTheFirstVisits() throws Exception {
        Activity main = Device.start();
        AccountSettingsTest.signIn(main, "Filmix", "tester", "secret42");
        ActionMenuView menu = main.findViewById(R.id.amvMenu);
        menu.getMenu().performIdentifierAction(R.id.ic_notification, 0);
        Activity first = Device.next();
        Device.settle();
        // On the first visit, row 0 holds the text this check looks for, so it is not the quality
        // row that heads the list on the second visit.
        assertTrue(rows(first.findViewById(R.id.notifications_list_view)).get(0).contains("kino_fan"));
        first.finish();

        // Blacklisting title 103 between visits changes the second visit's list, so the title row
        // is checked at index 0.
        BlacklistDatabase.addToBlacklist("f_103", "Title 103");
        menu.getMenu().performIdentifierAction(R.id.ic_notification, 0);
        Activity second = Device.next();
        Device.settle();
        ListView list = second.findViewById(R.id.notifications_list_view);
        assertTrue(rows(list).get(0).endsWith("«Северный ветер» в качестве 1080"));

        // Clicking index 0 must open the title now shown at index 0. The first visit's row 0 named
        // something else.
        list.performItemClick(null, 0, 0);
        Activity page = Device.next();
        assertEquals(Profile.class, page.getClass());
        assertEquals("Северный ветер", ((TextView) page.findViewById(R.id.filmix_api_title)).getText().toString());
    }

    private static List<String> rows(ListView list) throws Exception {
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Html.fromHtml drops the markup, so the comparisons see only the visible text.
            rows.add(Html.fromHtml(new JSONObject(adapter.getItem(i).toString()).getString("title")).toString());
        }
        return rows;
    }
}
