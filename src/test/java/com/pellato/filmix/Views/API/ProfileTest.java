package com.pellato.filmix.Views.API;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ru.dalsanix.khd.apk.R;
import standin.Device;

/** The Filmix title page against the site stand-in (stubs/server/data/catalogue.json). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    /** The screen is exported: another app or a shared link can name a title the site lacks. */
    @Test
    public void titleTheSiteLacksSaysSoAndCloses() throws Exception {
        Activity profile = Device.open(new Intent(RuntimeEnvironment.getApplication(), Profile.class).putExtra("u", "999"));
        assertEquals(profile.getString(R.string.error_get_page), ShadowToast.getTextOfLatestToast());
        assertTrue(profile.isFinishing());
    }
}
