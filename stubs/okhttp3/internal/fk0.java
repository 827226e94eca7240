package okhttp3.internal;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Thin class: stands for okhttp3.Call under the short name the app uses. It holds the real call
 * and hands every call on to OkHttp.
 */
public class fk0 {
    private final Call call;

    fk0(Call call) {
        this.call = call;
    }

    /** enqueue(Callback): OkHttp's callbacks are handed on to the app's gk0. */
    public void a(final gk0 callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                callback.a(fk0.this, e);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                callback.a(fk0.this, new cl0(response));
            }
        });
    }

    /** execute() */
    public cl0 l() throws IOException {
        return new cl0(call.execute());
    }
}
