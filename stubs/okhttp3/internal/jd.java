package okhttp3.internal;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Thin class: stands for com.bumptech.glide.Glide (Glide 4.11.0) under its short name. Each
 * method hands on to the real one; the RequestManager and RequestBuilder it leads to are real.
 */
public final class jd {

    private jd() {
    }

    /** Glide.with(Activity) */
    public static RequestManager a(Activity activity) {
        return Glide.with(activity);
    }

    /** Glide.with(FragmentActivity) */
    public static RequestManager a(FragmentActivity activity) {
        return Glide.with(activity);
    }

    /** Glide.with(Context) */
    public static RequestManager e(Context context) {
        return Glide.with(context);
    }

    /** Glide.get(Context) */
    public static Glide get(Context context) {
        return Glide.get(context);
    }
}
