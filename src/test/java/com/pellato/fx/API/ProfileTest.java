/*
 * Robolectric tests of the title screen built from the site's pages. open starts the screen with
 * the id in extra u and checks that the title is shown. Each test then follows a button or menu
 * item to the comments, the reviews, a related title or share. One test checks that the screen
 * still uses its own id after a related title's screen has been opened and closed.
 */
package com.pellato.fx.API;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pellato.filmix.Views.CommentsFilmix;
import com.pellato.filmix.Views.ReviewsFilmix;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import ru.dalsanix.khd.apk.R;
import standin.Device;

/**
 * The fx title page (the site's HTML pages, opened from the fx catalogue, its search and the
 * randomizer) and the comment and review pages it opens, against the site stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    @Test
    public void commentsButtonListsTheSitesComments() throws Exception {
        Activity profile = open("101");
        profile.findViewById(R.id.filmix_api_comments_btn_panel).performClick();
        Activity comments = Device.next();
        assertEquals(CommentsFilmix.class, comments.getClass());
        ListView list = comments.findViewById(R.id.filmix_comment_list);
        // Title 101 has two comments. Row 0's view is built by calling getView directly, and its
        // text is read from the trutracker_subtitle view.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Очень атмосферно.", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.trutracker_subtitle)).getText().toString());
    }

    @Test
    public void reviewsMenuListsTheSitesReviews() throws Exception {
        Activity profile = open("101");
        shadowOf(profile).clickMenuItem(R.id.filmix_menu_reviews);
        Activity reviews = Device.next();
        assertEquals(ReviewsFilmix.class, reviews.getClass());
        ListAdapter adapter = ((ListView) reviews.findViewById(R.id.filmix_review_list)).getAdapter();
        // Reviews are held as JSON items, and the text field of the only one is compared.
        assertEquals(1, adapter.getCount());
        assertEquals("Медленно, но красиво снято.", new JSONObject(adapter.getItem(0).toString()).getString("text"));
    }

    @Test
    public void afterARelatedTitleThisScreenStillActsOnItsOwnPost() throws Exception {
        Activity profile = open("101");
        // n_1 is a related-title slot. Tapping it opens another title's screen before control
        // comes back.
        profile.findViewById(R.id.n_1).performClick();
        Activity related = Device.next();
        assertEquals("Последняя станция", ((TextView) related.findViewById(R.id.filmix_api_title)).getText().toString());
        related.finish();
        profile.findViewById(R.id.filmix_api_comments_btn_panel).performClick();
        // The comments screen must receive 101, the id of the screen that was tapped, as its id
        // extra, not the related title's id.
        assertEquals("101", Device.next().getIntent().getStringExtra("id"));
    }

    @Test
    public void shareSendsTheTitleAndItsLinks() throws Exception {
        Activity profile = open("101");
        shadowOf(profile).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title, the app's share link and the site's page link, one per
        // line, with no trailing newline.
        assertEquals("Северный ветер\nhttp://sharelink.example/app?101\nhttps://filmix.co/film/101", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static Activity open(String id) throws Exception {
        // The id goes in extra u as a string. Asserting the title here means every test starts
        // from a loaded page.
        Activity profile = Device.open(new Intent(RuntimeEnvironment.getApplication(), Profile.class).putExtra("u", id));
        assertEquals("Северный ветер", ((TextView) profile.findViewById(R.id.filmix_api_title)).getText().toString());
        return profile;
    }
}
