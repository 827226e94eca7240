/*
 * Opens a title page through ProfileTest.open and taps its comments button. It then checks that
 * the started screen is Comments, that it carries the title in its "t" extra, and that it lists
 * each comment's author and text in order.
 */
package com.pellato.hdrezka.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ru.dalsanix.khd.apk.R;
import standin.Device;

/** The comments of an HDRezka title (stubs/server/data/comments.json), opened from its page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommentsTest {

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    @Test
    public void titlePageCommentsButtonListsTheTitlesComments() throws Exception {
        Activity profile = ProfileTest.open(2); // "Северный ветер"
        profile.findViewById(R.id.filmix_api_comments_btn_panel).performClick();
        // The activity started by the click is taken from Device.next, so the click has to come
        // first.
        Activity comments = Device.next();
        assertEquals(Comments.class, comments.getClass());
        assertEquals("Северный ветер", comments.getIntent().getStringExtra("t"));
        ListView list = comments.findViewById(R.id.filmix_api_comment_list);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each list item is a JSON object held as its string form; only its name and text
            // fields are compared, joined as "name: text".
            JSONObject c = new JSONObject(list.getItemAtPosition(i).toString());
            shown.add(c.getString("name") + ": " + c.getString("text"));
        }
        assertEquals(Arrays.asList("kino_fan: Очень атмосферно.", "critic: Медленно, но красиво снято."), shown);
    }
}
