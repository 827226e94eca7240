/*
 * Sends form-encoded POSTs to the favorites endpoint, using the address from rf0.e and the Cookie
 * header from st0.a, both taken from the app context. addCategory sends an add_cat request and,
 * when the reply reports success, chains into addPostToCategory with the returned category id and
 * records the entry in the caller's list. Both calls return at once because enqueue runs the
 * request in the background, so the list is filled later on OkHttp's callback thread.
 */
package okhttp3.internal;

import com.pellato.global.frameworks.App;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class FavoritesHelper {
    /**
     * Sends action add_post with the post and category ids. The body is never read and failures
     * are dropped, so the caller never learns the outcome.
     */
    public static void addPostToCategory(String id, String category_id)
    {
        OkHttpClient okHttpClient = mg0.b();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(String.format("%s/ajax/favorites/", rf0.e(App.getAppContext())));
        requestBuilder.header("x-requested-with", "XMLHttpRequest");
        requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
        requestBuilder.header("Cookie", st0.a(App.getAppContext()));

        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("post_id", id);
        formBodyBuilder.add("cat_id", category_id);
        formBodyBuilder.add("action", "add_post");
        requestBuilder.post(formBodyBuilder.build());

        Request request = requestBuilder.build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) { 
                // Closing the unread response releases its connection.
                response.close();
            }

            @Override
            public void onFailure(Call call, IOException error) { 
            }
        });
    }

    /**
     * On success, iCtx gains one JSONObject holding the post id, the new category id as fid,
     * isChecked true and the name as title. It gains nothing on network failure, a false success
     * flag or an unparsable reply.
     */
    public static void addCategory(String iId, String iName, List<JSONObject> iCtx)
    {
        OkHttpClient okHttpClient = mg0.b();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(String.format("%s/ajax/favorites/", rf0.e(App.getAppContext())));
        requestBuilder.header("x-requested-with", "XMLHttpRequest");
        requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
        requestBuilder.header("Cookie", st0.a(App.getAppContext()));

        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("action", "add_cat");
        formBodyBuilder.add("name", iName);

        requestBuilder.post(formBodyBuilder.build());

        Request request = requestBuilder.build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // string() reads and closes the body. A parse error or a missing field falls
                    // into the empty catch and is ignored.
                    JSONObject js = new JSONObject(response.body().string());
                    if(js.getBoolean("success"))
                    {
                        // The post can only be filed once the server has returned the new
                        // category's id, which is why this call is chained here.
                        addPostToCategory(iId, js.getString("id"));
                        iCtx.add(new JSONObject()
                                .put("id", iId)
                                .put("fid", js.getString("id"))
                                .put("isChecked", true)
                                .put("title", iName));
                    }
                } catch (Exception e) { }
            }

            @Override
            public void onFailure(Call call, IOException error) { }
        });
    }
}
