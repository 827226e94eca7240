package okhttp3.internal;

import java.io.IOException;

/**
 * Thin interface: stands for okhttp3.Callback under the short name the app implements. fk0.a(gk0)
 * enqueues the real call and hands OkHttp's callbacks on to it.
 */
public interface gk0 {
    /** onFailure(Call, IOException) */
    void a(fk0 call, IOException e);

    /** onResponse(Call, Response) */
    void a(fk0 call, cl0 response) throws IOException;
}
