package okhttp3.internal;

import android.content.Context;


import ru.dalsanix.khd.apk.R;

/**
 * Person rows (JSON with id, poster, title; plain names are shown as they are).
 */
public class cf0 extends JsonRowAdapter {
    public cf0(Context context, java.util.ArrayList<String> items) {
        super(context, items, R.layout.adapter_items, R.id.item_title, R.id.item_description, R.id.item_poster, new String[]{"title"}, new String[0], "poster");
    }
}
