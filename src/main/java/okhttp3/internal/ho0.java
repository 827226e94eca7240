/*
 * Adapter that fills adapter_trutracker rows from four parallel arrays. Each row shows the name
 * plus " · date" when a date exists, the text rendered from HTML, and the avatar loaded by Glide.
 */
package okhttp3.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import ru.dalsanix.khd.apk.R;

/**
 * Filmix comment rows from four parallel arrays: avatar, user name, date, text.
 */
public class ho0 extends ArrayAdapter<String> {
    private final String[] avatars, names, dates, texts;

    public ho0(Context context, String[] avatars, String[] names, String[] dates, String[] texts) {
        // names is the backing array, so the row count equals names.length; the other arrays may
        // be shorter.
        super(context, R.layout.adapter_trutracker, names);
        this.avatars = avatars;
        this.names = names;
        this.dates = dates;
        this.texts = texts;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_trutracker, parent, false);
        }
        // Positions beyond the end of dates or texts show empty text instead of throwing. For
        // example, the third row when there are only two dates shows just the name.
        String date = position < dates.length ? dates[position] : "";
        ((TextView) view.findViewById(R.id.trutracker_title)).setText(names[position] + (date.length() > 0 ? " · " + date : ""));
        ((TextView) view.findViewById(R.id.trutracker_subtitle)).setText(
                android.text.Html.fromHtml(position < texts.length ? texts[position] : ""));
        // When there is no avatar at this position, no image load is started for the icon.
        if (position < avatars.length) {
            ImageView avatar = view.findViewById(R.id.trutracker_icon);
            Glide.with(getContext()).load(avatars[position]).into(avatar);
        }
        return view;
    }
}
