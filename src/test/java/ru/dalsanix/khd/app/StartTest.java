package ru.dalsanix.khd.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.Device;

/** The program's start: the launcher opens the start screen the settings choose, then finishes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    @Test
    public void launcherOpensTheCatalogue() throws Exception {
        Activity splash = Device.launch();
        assertTrue(splash.isFinishing());
        Activity main = Device.next();
        assertEquals(com.pellato.filmix.Views.FilmixMain.class, main.getClass());
    }
}
