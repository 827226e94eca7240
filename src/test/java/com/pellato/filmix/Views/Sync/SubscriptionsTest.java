/*
 * Robolectric test of the subscriptions screen reached from the drawer after signing in. The list
 * must hold exactly one title, and clicking it must open that title's profile page.
 */
package com.pellato.filmix.Views.Sync;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.pellato.filmix.Views.API.Profile;
import com.pellato.filmix.Views.Others.AccountSettingsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ru.dalsanix.khd.apk.R;
import standin.Device;

/** The signed-in user's subscribed titles (stubs/server/data/accounts.json) from the catalogue's drawer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubscriptionsTest {

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    @Test
    public void drawerListsTheSubscribedTitlesWhichOpenTheirPage() throws Exception {
        Activity main = Device.start();
        AccountSettingsTest.signIn(main, "Filmix", "tester", "secret42");
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.subs, 0);
        Activity screen = Device.next();
        assertEquals(Subscriptions.class, screen.getClass());
        ListView list = screen.findViewById(R.id.subs_list_view);
        // One entry, to match the single subscription that the signed-in account has in the server
        // data.
        assertEquals(1, list.getAdapter().getCount());

        // Position 0 is that entry. The page it opens must show the subscribed title, not the one
        // other tests open.
        list.performItemClick(null, 0, 0);
        Activity page = Device.next();
        assertEquals(Profile.class, page.getClass());
        assertEquals("Город огней", ((TextView) page.findViewById(R.id.filmix_api_title)).getText().toString());
    }
}
