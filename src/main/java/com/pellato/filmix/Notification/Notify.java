/*
 * Runs when a content notification is tapped: it parses the JSON from the "js" extra and marks the
 * notification read by its "nid". It then routes by "type" to an episode, a Profile screen or a
 * Comments screen. A missing JSON key or a malformed id ends in an error toast and finish.
 */
package com.pellato.filmix.Notification;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pellato.filmix.Services.FxApi;
import com.pellato.filmix.Views.API.Comments;
import com.pellato.filmix.Views.API.Profile;
import com.pellato.filmix.Views.Sync.Notifications;

import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

public class Notify extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify);
        // Expects the "js" extra that NotificationHelper puts on the launching intent.
        String js = getIntent().getExtras().getString("js");
        try {
            JSONObject data = new JSONObject(js);
            // Runs before routing, so the notification counts as read even if a later key turns
            // out to be missing.
            Notifications.markAsRead(this, data.getString("nid"));
            if (data.getString("type").equals("new_episode")) {
                // Both episode types pass the keys id, s, e, t and n to FxApi.openEpisode
                // unchanged.
                FxApi.openEpisode(this, data.getString("id"), data.getString("s"), data.getString("e"), data.getString("t"), data.getString("n"));
            } else if (data.getString("type").equals("new_episode_vo")) {
                FxApi.openEpisode(this, data.getString("id"), data.getString("s"), data.getString("e"), data.getString("t"), data.getString("n"));
            } else if (data.getString("type").equals("new_vo")) {
                String url = data.getString("id");
                if (url.startsWith("http")) {
                    url = url.substring(url.lastIndexOf("/") + 1);
                    url = url.substring(0, url.indexOf("-")).trim();
                }
                Intent intent = new Intent(this, Profile.class);
                intent.putExtra("u", url);
                intent.putExtra("t", data.getString("n"));
                startActivity(intent);
                finish();
            } else {
                // new_quality is routed exactly like new_vo, to Profile with "u" and "t".
                if (data.getString("type").equals("new_quality")) {
                    String url = data.getString("id");
                    if (url.startsWith("http")) {
                        url = url.substring(url.lastIndexOf("/") + 1);
                        url = url.substring(0, url.indexOf("-")).trim();
                    }
                    Intent intent = new Intent(this, Profile.class);
                    intent.putExtra("u", url);
                    intent.putExtra("t", data.getString("n"));
                    startActivity(intent);
                    finish();
                } else {
                    // other
                    String url = data.getString("id");
                    if (url.startsWith("http")) {
                        url = url.substring(url.lastIndexOf("/") + 1);
                        url = url.substring(0, url.indexOf("-")).trim();
                    }
                    // Every type not matched above opens Comments.
                    Intent intent = new Intent(this, Comments.class);
                    intent.putExtra("u", url);
                    intent.putExtra("t", data.getString("n"));
                    startActivity(intent);
                    finish();
                }
            }
        } catch (Exception e) {
            // Both a JSONException from a missing key and a substring error from an id with no
            // hyphen end up here.
            Toast.makeText(this, getString(R.string.notification_file_get_error), Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
