/*
 * Plays one video full screen in landscape: onCreate hands the address from the intent's "u" extra
 * to a VideoView with a MediaController and starts playback at once. The activity finishes when
 * playback completes, or after a toast when the player reports an error.
 */
package ru.dalsanix.khd.app;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import ru.dalsanix.khd.apk.R;

public class Player extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Hides navigation, goes full screen and keeps the display on while this window shows.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        MediaController mediaController = new MediaController(this);
        VideoView videoView = findViewById(R.id.video);
        videoView.setMediaController(mediaController);
        mediaController.setPadding(48, 27, 48, 27);
        // Needs a "u" string in the intent extras; with no extras getExtras() returns null and
        // this line throws.
        videoView.setVideoURI(Uri.parse(getIntent().getExtras().getString("u")));
        videoView.start();
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(Player.this, getString(R.string.video_player_error) + extra, Toast.LENGTH_SHORT).show();
                finish();
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
    }
}
