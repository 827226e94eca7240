package okhttp3.internal;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import java.util.Locale;

import org.json.JSONObject;

import com.pellato.global.helpers.MediaUtils;

import ru.dalsanix.khd.apk.R;

public class SearchSuggestionsAdapter extends ArrayAdapter<String> {

    private LayoutInflater inflater;
    private String[] items;
    private CharSequence query;
    private Context context;

    public SearchSuggestionsAdapter(Context context, String[] items, CharSequence query) {
        super(context, R.layout.search_suggestions_adapter, items);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        this.query = query;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.search_suggestions_adapter, null, true);
            holder.title = view.findViewById(R.id.search_title);
            holder.subtitle = view.findViewById(R.id.search_subtitle);
            holder.icon = view.findViewById(R.id.search_icon_1);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        final String m = items[position];

        holder.title.setTextSize(dw0.a(context));
        holder.subtitle.setTextSize(dw0.a(context));

        try {
            JSONObject info = new JSONObject(m);
            String t = info.getString("title");
            String lower = t.toLowerCase(Locale.getDefault());
            if (!TextUtils.isEmpty(query)) {
                String q = query.toString().toLowerCase(Locale.getDefault());
                if (lower.contains(q)) {
                    SpannableString spannableString = new SpannableString(t);
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.search_title_color)),
                            lower.indexOf(q),
                            lower.indexOf(q) + q.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.title.setText(spannableString, TextView.BufferType.SPANNABLE);
                } else {
                    holder.title.setText(t);
                }
            } else {
                holder.title.setText(t);
            }
            holder.subtitle.setText(Html.fromHtml(info.optString("cat", "")));
            if (holder.subtitle.getText().length() == 0) {
                holder.subtitle.setVisibility(View.GONE);
            } else {
                holder.subtitle.setVisibility(View.VISIBLE);
            }
            if (oq0.a(context)) {
                holder.icon.setImageResource(R.drawable.ic_search);
            } else {
                Glide.with(context)
                        .load(MediaUtils.resolveImageUrl(info.getString("img"), context))
                        .placeholder(R.drawable.ic_search).into(holder.icon);
            }
        } catch (Exception ex) {
            // malformed entries fall back to the default icon
            holder.icon.setImageResource(R.drawable.ic_search);
        }

        return view;
    }

    static class ViewHolder {
        public TextView title;
        public TextView subtitle;
        public ImageView icon;
    }

}
