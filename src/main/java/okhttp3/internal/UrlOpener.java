/*
 * Opens a URL in one of two ways. URLs containing "a-apps" go to the app's WebActivity; any other
 * URL opens in a Custom Tab styled with the primary color, a share item, the page title and a
 * custom close icon. Any exception while launching is swallowed, so a failure leaves the screen
 * unchanged.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.pellato.global.widgets.WebActivity;

import ru.dalsanix.khd.apk.R;

public class UrlOpener {
    public static void openUrl(Context context, String url){
        boolean isa_link=false;
        // Plain substring test anywhere in the URL, so the text may appear in the host, path or
        // query.
        if (url.contains("a-apps")){
            isa_link=true;
        }

        try {
            if (isa_link){
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("u",url);
                context.startActivity(intent);
            }else {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
                builder.addDefaultShareMenuItem();
                builder.setShowTitle(true);
                // The close icon is decoded from a drawable resource on each call before the tab
                // is built.
                Bitmap black = BitmapFactory.decodeResource(context.getResources(), R.drawable.back);
                builder.setCloseButtonIcon(black);
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.launchUrl(context, Uri.parse(url));
            }
        }catch (Exception ignored){

        }
    }
}
