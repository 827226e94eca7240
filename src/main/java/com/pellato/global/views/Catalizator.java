/*
 * Routes an incoming URI to another screen according to its query parameters, then closes itself.
 * "cat" is checked first, then "id" (with or without "catalog"), then "rezka_uri". Each branch
 * ends in launchAndFinish or exitWithUnknownAction, so the activity never stays open after
 * routing. The layout is set but is only briefly visible.
 */
package com.pellato.global.views;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pellato.filmix.Views.API.Profile;
import com.pellato.filmix.Views.Others.Kinopoisk;
import com.pellato.global.frameworks.App;

import net.pellato.Views.new_favs;

import okhttp3.internal.ep0;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.SplashScreen;

public class Catalizator extends AppCompatActivity {

    /**
     * Finishing right after starting keeps this routing screen out of the back stack.
     */
    private void launchAndFinish(Intent intent) {
        startActivity(intent);
        finish();
    }

    /**
     * Used for a missing intent or data, unknown parameters and unsupported values alike.
     */
    private void exitWithUnknownAction() {
        Toast.makeText(this, getString(R.string.unknown_action_exit_app), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalizator);

        if (getIntent() != null && getIntent().getData() != null) {
            Uri data = getIntent().getData();
            // When several parameters are present, "cat" wins over "id" and "rezka_uri".
            if (data.getQueryParameterNames().contains("cat")) {
                String cat = data.getQueryParameter("cat");
                Intent intent;
                // For example, ?cat=news opens SplashScreen with extra "cat" set to "news"; any
                // other value besides the four cases exits.
                switch (cat) {
                    case "tops":
                        intent = new Intent(this, SplashScreen.class);
                        intent.putExtra("cat", "tops");
                        launchAndFinish(intent);
                        break;
                    case "news":
                        intent = new Intent(this, SplashScreen.class);
                        intent.putExtra("cat", "news");
                        launchAndFinish(intent);
                        break;
                    case "history":
                        // History and favourites share new_favs; they differ in the title "t" and
                        // the integer "i" (2 or 0).
                        intent = new Intent(this, new_favs.class);
                        intent.putExtra("t", getResources().getString(R.string.history));
                        intent.putExtra("i", 2);
                        intent.putExtra("from", "launcher");
                        launchAndFinish(intent);
                        break;
                    case "favs":
                        intent = new Intent(this, new_favs.class);
                        intent.putExtra("t", getResources().getString(R.string.favs));
                        intent.putExtra("i", 0);
                        intent.putExtra("from", "launcher");
                        launchAndFinish(intent);
                        break;
                    default:
                        exitWithUnknownAction();
                        break;
                }
            } else if (data.getQueryParameterNames().contains("id")) {
                if (data.getQueryParameterNames().contains("catalog")) {
                    // "kp" is the only catalog value accepted here.
                    if (data.getQueryParameter("catalog").equals("kp")) {
                        String kp_id = data.getQueryParameter("id");
                        Intent intent = new Intent(this, Kinopoisk.class);
                        // Underscores are stripped from the id, so "_123_" becomes "123".
                        intent.putExtra("id", kp_id.replace("_", ""));
                        launchAndFinish(intent);
                    } else {
                        exitWithUnknownAction();
                    }
                } else {
                    String url = data.getQueryParameter("id");
                    Intent intent;
                    // The value of ep0.a picks the Profile screen: 0 and 3 each open a different
                    // one, and any other value exits.
                    if (ep0.a(App.getAppContext()) == 0) {
                        intent = new Intent(this, Profile.class);
                        intent.putExtra("u", url);
                        launchAndFinish(intent);
                    } else if (ep0.a(App.getAppContext()) == 3) {
                        intent = new Intent(this, com.pellato.fx.API.Profile.class);
                        intent.putExtra("u", url);
                        launchAndFinish(intent);
                    } else {
                        exitWithUnknownAction();
                    }
                }
            } else if (data.getQueryParameterNames().contains("rezka_uri")) {
                // The rezka_uri value is passed on unchanged as extra "u".
                String url = data.getQueryParameter("rezka_uri");
                Intent intent = new Intent(this, com.pellato.hdrezka.views.Profile.class);
                intent.putExtra("u", url);
                launchAndFinish(intent);
            } else {
                exitWithUnknownAction();
            }
        } else {
            exitWithUnknownAction();
        }
    }
}
