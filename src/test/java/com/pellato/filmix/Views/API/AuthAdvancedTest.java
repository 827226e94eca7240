/*
 * Checks device removal on the two device screens against one shared account state. After sign-in,
 * the test removes a device on the first screen and opens the second screen to see the result. It
 * then removes the last device there and reopens the first screen to find none. remove and devices
 * both work on the fx_console_list the two screens share.
 */
package com.pellato.filmix.Views.API;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.pellato.filmix.Views.Others.AccountSettingsTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import ru.dalsanix.khd.apk.R;
import standin.Device;

/** The devices linked to the signed-in Filmix account (stubs/server/data/accounts.json), on both device screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AuthAdvancedTest {

    @Before
    public void boot() throws Exception {
        Device.boot();
        // Each test starts signed in, since the device list belongs to the signed-in account.
        AccountSettingsTest.signIn(Device.start(), "Filmix", "tester", "secret42");
    }

    /** The stand-in keeps the removal: the second screen lists what the first one left. */
    @Test
    public void removingADeviceUnlinksItAfterConfirmationOnEitherScreen() throws Exception {
        Activity screen = open(AuthAdvanced.class);
        assertEquals(Arrays.asList("Android TV", "Phone"), devices(screen));
        // Row 1 is "Phone"; after confirming, the screen finishes itself.
        remove(screen, 1);
        assertTrue(screen.isFinishing());

        Activity v2 = open(com.pellato.filmix.Views.v2.AuthAdvanced.class);
        assertEquals(Arrays.asList("Android TV"), devices(v2));
        remove(v2, 0);
        assertTrue(v2.isFinishing());
        // A fresh first screen shows an empty list, so both removals were kept.
        assertEquals(Arrays.asList(), devices(open(AuthAdvanced.class)));
    }

    private static Activity open(Class<? extends Activity> screen) throws Exception {
        return Device.open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static void remove(Activity screen, int position) throws Exception {
        ListView list = screen.findViewById(R.id.fx_console_list);
        // The item click asks for confirmation; the positive button confirms, and settle lets the
        // removal finish before the caller checks.
        list.performItemClick(list.getChildAt(position), position, position);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.settle();
    }

    private static List<String> devices(Activity screen) {
        ListAdapter adapter = ((ListView) screen.findViewById(R.id.fx_console_list)).getAdapter();
        List<String> names = new ArrayList<>();
        // A screen with no adapter yet counts as no devices; names come from each item's toString.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) names.add(adapter.getItem(i).toString());
        return names;
    }
}
