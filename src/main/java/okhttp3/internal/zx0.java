package okhttp3.internal;

import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

/**
 * Renders each item, a JSON object string, into one row. The row shows title, size, episodes,
 * quality and file count.
 */
public class zx0 extends ArrayAdapter<String> {
    private final Activity b;
    private final String[] c;

    public zx0(Activity activity, String[] items) {
        super(activity, R.layout.adapter_fx_torrent, items);
        this.b = activity;
        this.c = items;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        View rowView=view;

        a viewHolder;

        if(rowView==null)
        {
            LayoutInflater inflater =b.getLayoutInflater();
            rowView = inflater.inflate(R.layout.adapter_fx_torrent, null, true);
            viewHolder = new a();
            viewHolder.a = rowView.findViewById(R.id.fx_torrent_title);
            viewHolder.b = rowView.findViewById(R.id.fx_torrent_size);
            viewHolder.c = rowView.findViewById(R.id.fx_torrent_episodes);
            viewHolder.d = rowView.findViewById(R.id.fx_torrent_quality);
            viewHolder.e = rowView.findViewById(R.id.fx_torrent_files);
            // Recycled rows carry their holder in the tag, so the findViewById lookups run only
            // once per inflated view.
            rowView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (a) rowView.getTag();
        }

        String item = c[position];

        try {
            if(pf0.a(b)){
                // setTextAppearance(int) exists only from API 23 (M). Older devices keep the
                // layout's appearance.
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
                    viewHolder.a.setTextAppearance(android.R.style.TextAppearance_Medium);
                }
            }


            // A parse error or a missing key is swallowed. Fields set before it show new text, and
            // later fields stay empty.
            viewHolder.a.setText("");
            viewHolder.b.setText("");
            viewHolder.c.setText("");
            viewHolder.d.setText("");
            viewHolder.e.setText("");
            JSONObject obj = new JSONObject(item);
            viewHolder.c.setText(obj.getString("episodes"));
            viewHolder.e.setText(obj.getString("files"));
            viewHolder.b.setText(obj.getString("size"));

            String title = obj.getString("title");
            // Two entities are unescaped before fromHtml. For example, "A &amp;amp; B" becomes "A
            // &amp; B", which then renders as "A & B".
            viewHolder.a.setText(Html.fromHtml(title.replace("&#039;", "'").replace("&amp;", "&")));
            viewHolder.d.setText(obj.getString("quality"));
        }catch (Exception ex){
        }

        return rowView;
    }

    // Row views: a = title, b = size, c = episodes, d = quality, e = files.
    static class a
    {
        public TextView a;
        public TextView b;
        public TextView c;
        public TextView d;
        public TextView e;
    }
}
