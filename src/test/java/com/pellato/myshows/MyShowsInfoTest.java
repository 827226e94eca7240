/*
 * Opens MyShows show pages by resolving a view intent for a myshows.me link through the package
 * manager, then checks the page's text, its IMDb menu hand-off and its failure path. The open
 * helper asserts that the link resolves to MyShowsInfo before Device.open starts it. Device.boot
 * runs before every test.
 */
package com.pellato.myshows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ru.dalsanix.khd.apk.R;
import standin.Device;

/** A MyShows show page opened from a myshows.me link, against the stand-in's JSON-RPC (show 800103 = title 103). */
@RunWith(RobolectricTestRunner.class)
public class MyShowsInfoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    @Test
    public void linkShowsTheShowAndItsImdbLink() throws Exception {
        Activity page = open("https://myshows.me/view/800103/");
        assertEquals("Город огней", text(page, R.id.myshows_api_title));
        assertEquals("City of Lights", text(page, R.id.myshows_api_subtitle));
        // Each rating shows its value followed by the vote count in parentheses.
        assertEquals("8.1 (40211)", text(page, R.id.myshows_api_kp));
        assertEquals("8.0 (30111)", text(page, R.id.myshows_api_imdb));

        shadowOf(page).clickMenuItem(R.id.menu_open_imdb);
        // The IMDb link opens an outside activity, so it is taken from the application's
        // started-activity queue rather than from Device.next.
        Intent imdb = shadowOf(app).getNextStartedActivity();
        assertEquals("https://www.imdb.com/title/tt0900103/", imdb.getDataString());
    }

    @Test
    public void showTheSiteLacksSaysSoAndCloses() throws Exception {
        Activity page = open("https://myshows.me/view/777/");
        // For an id with no show behind it, the page shows the parse-error toast and finishes
        // itself.
        assertEquals(app.getString(R.string.unable_to_parse_myshows_page), ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void imdbBeforeTheShowHasLoadedOpensNothing() throws Exception {
        open("https://myshows.me/view/800104/"); // an earlier show, loaded
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://myshows.me/view/800103/")).setClass(app, MyShowsInfo.class);
        // This page is only created by Robolectric, not opened with Device.open, so its show has
        // not loaded when the menu is clicked.
        Activity page = Robolectric.buildActivity(MyShowsInfo.class, view).create().get();
        // Clears the activities started so far, so the null check sees only what the click starts.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(page).clickMenuItem(R.id.menu_open_imdb);
        assertNull(shadowOf(app).getNextStartedActivity());
        // Settling afterwards lets the page's pending work run before the test ends.
        Device.settle();
    }

    private Activity open(String link) throws Exception {
        // Setting the package limits resolution to this app, and resolveActivity then names the
        // class the manifest maps the link to.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
        view.setClassName(app, app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        assertEquals(MyShowsInfo.class.getName(), view.getComponent().getClassName());
        return Device.open(view);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
