package com.pellato.global.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.Device;
import standin.Standin;

/** The wait screen before playback hands the stream it was given back, marked as shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecommendationsTest {

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    @Test
    public void backReturnsTheStreamItWasGiven() throws Exception {
        // The same string goes into both "u" and "uris", so the checks below compare the result
        // against this one value.
        String stream = "http://127.0.0.1:" + Standin.PORT + "/_standin/media/103/0/1/1/720.mp4";
        Activity screen = Device.open(new Intent(RuntimeEnvironment.getApplication(), Recommendations.class)
                .putExtra("t", "Город огней (1x1)").putExtra("u", stream).putExtra("id", "f_103")
                .putStringArrayListExtra("uris", new ArrayList<>(List.of(stream))).putExtra("titles", new String[]{"Город огней (1x1)"}));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // The default here is false, so this check passes only when the screen put the flag in the
        // result itself.
        assertTrue(result.getBooleanExtra("ads", false));
        assertEquals(stream, result.getStringExtra("u"));
        assertEquals("Город огней (1x1)", result.getStringExtra("t"));
        assertEquals(List.of(stream), result.getStringArrayListExtra("uris"));
    }
}
