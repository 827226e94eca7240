/*
 * Opens the title page for id 106, taps its poster, and checks that a dialog comes up showing the
 * poster as a bitmap. Device.boot runs before each test, Device.open brings up the page, and
 * Device.settle lets the work queued by the click run before the latest dialog is read.
 */
package com.pellato.global.views;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import ru.dalsanix.khd.apk.R;
import standin.Device;

/** The poster viewer a title page opens when its poster is tapped. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewerTest {

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    @Test
    public void tappingThePosterOpensTheViewerWithThePoster() throws Exception {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), com.pellato.filmix.Views.API.Profile.class).putExtra("u", "106");
        Activity title = Device.open(page);
        title.findViewById(R.id.filmix_api_poster).performClick();
        // Lets queued work run, so the dialog read next is the one the poster click opened.
        Device.settle();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        Device.screenshot(title);
        // The viewer's content root holds the ViewPager as its first child, and the pager's first
        // child is the image page; both casts fail if that layout changes.
        ViewPager pager = (ViewPager) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        ImageView poster = (ImageView) pager.getChildAt(0);
        // The viewer's page starts empty; the app's loader puts the stand-in's poster image in it.
        assertTrue(poster.getDrawable() instanceof BitmapDrawable);
    }
}
