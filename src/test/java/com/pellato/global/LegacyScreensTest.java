package com.pellato.global;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.Menu;

import androidx.appcompat.widget.ActionMenuView;

import com.pellato.global.views.Test;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import ru.dalsanix.khd.apk.R;
import standin.Device;

/** The prototype main screen and the kids' control screen, which nothing starts: they open. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LegacyScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    /** The prototype hides a sort item its user taps; kids' control opens as a blank screen. */
    @org.junit.Test
    public void prototypeHidesATappedSortItemAndKidsControlOpens() throws Exception {
        Activity prototype = Device.open(new Intent(app, Test.class));
        Menu menu = ((ActionMenuView) prototype.findViewById(R.id.amvMenu)).getMenu();
        menu.performIdentifierAction(R.id.menu_sorting_year, 0);
        assertFalse(menu.findItem(R.id.menu_sorting_year).isVisible());
        assertFalse(Device.open(new Intent(app, KidsControl.class)).isFinishing());
    }
}
