package okhttp3.internal;

import android.content.Context;

import com.pellato.global.helpers.DeviceInfo;

import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The heart and eye buttons of the Filmix profile screens for a logged-in user: a sends the
 * favourites action ("plus"/"minus", the engine's favourites call, next to the engine calls
 * the screens make for ratings), b the watch-later action ("add"/"rm", on the loader path the
 * watch-later list is read from). Both are sent with the session cookie; the screens have
 * already flipped their buttons, so the answer is not read.
 */
public class jf0 {
    private static void send(Context context, String url) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.header("Cookie", mf0.a(context));
        builder.header("User-Agent", DeviceInfo.getUserAgent());
        builder.header("X-Requested-With", "XMLHttpRequest");
        mg0.a().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }

    /** Favourites: action "plus" adds, "minus" removes. */
    public static void a(Context context, String action, String postId) {
        send(context, rf0.a(context) + "/engine/ajax/favorites.php?fav_id=" + postId + "&action=" + action + "&skin=Filmix&alert=0");
    }

    /** Watch later: action "add" adds, "rm" removes. */
    public static void b(Context context, String action, String postId) {
        send(context, rf0.a(context) + "/loader.php?do=watch_later&action=" + action + "&id=" + postId);
    }
}
