/*
 * Displays images. show opens a multi-image view built through kh0.a on KitKat and later, loading
 * each item with Glide. On older versions it starts this activity with only the first image.
 * onCreate loads that image or closes at once.
 */
package com.pellato.global.views;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import java.util.List;

import okhttp3.internal.kh0;
import okhttp3.internal.xh0;

import ru.dalsanix.khd.apk.R;

public class ImageViewer extends AppCompatActivity {

    public static void show(final Context context, List<String> images) {
        // A null or empty list does nothing, so later code can read images.get(0) without a check.
        if (images == null || images.size() <= 0) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            new kh0.a<>(context, images, new xh0<String>() {
                @Override
                public void a(ImageView imageView, String item) {
                    Glide.with(context).load(item).into(imageView);
                }
            }).a(false);
        } else {
            // Older devices fall back to the single-image screen
            Intent i = new Intent(context, ImageViewer.class);
            i.putExtra("image", images.get(0));
            context.startActivity(i);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        getSupportActionBar().hide();
        // Without an "image" extra there is nothing to show, so the screen closes.
        if (getIntent().hasExtra("image")) {
            Glide.with(this).load(getIntent().getExtras().getString("image")).into((ImageView) findViewById(R.id.posterViewer));
        } else {
            finish();
        }
    }

}
