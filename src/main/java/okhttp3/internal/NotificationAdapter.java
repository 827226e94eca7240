/*
 * Binds JSON-encoded notification strings to list rows: each row shows a title rendered as HTML, a
 * date and an icon chosen by type. Inflated rows are reused through a tagged ViewHolder, and a row
 * whose JSON fails to parse is blanked instead of keeping old content.
 */
package okhttp3.internal;

import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

public class NotificationAdapter extends ArrayAdapter<String>
{
    /**
     * One JSON string per row, indexed by list position.
     */
    private final String[] items;
    private final Activity activity;

    public NotificationAdapter(Activity context, String[] items)
    {
        super(context, R.layout.adapter_notifications, items);
        this.activity = context;
        this.items = items;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent)
    {
        // reuse views
        ViewHolder rowView;
        // A null view means there is no recycled row, so one is inflated and its child lookups are
        // cached in the tag; later binds reuse the cached holder.
        if (view == null)
        {
            LayoutInflater inflater = this.activity.getLayoutInflater();
            view = inflater.inflate(R.layout.adapter_notifications, null, true);

            // configure view holder
            rowView = new ViewHolder();
            rowView.title = view.findViewById(R.id.notification_items_title);
            rowView.date = view.findViewById(R.id.notification_items_date);
            rowView.icon = view.findViewById(R.id.notification_items_icon);
            view.setTag(rowView);
        }

        // fill data
        rowView = (ViewHolder) view.getTag();
        String item = items[pos];
        // Text sizes are reapplied on every bind, so recycled rows get the current value from
        // dw0.a too.
        rowView.title.setTextSize(dw0.a(this.activity));
        rowView.date.setTextSize(dw0.a(this.activity));
        try
        {
            // Each item must hold "title", "date" and "type"; getString throws when a key is
            // absent, which lands in the catch below.
            JSONObject obj = new JSONObject(item);
            // FROM_HTML_MODE_LEGACY needs API 24; older devices use the single-argument fromHtml
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                // Escaped angle brackets are turned back into tags first, so "&lt;b&gt;" renders
                // as bold instead of literal text.
                rowView.title.setText(Html.fromHtml(
                        obj.getString("title").replace("&lt;", "<").replace("&gt;", ">"),
                        Html.FROM_HTML_MODE_LEGACY));
            } else
                rowView.title.setText(
                        Html.fromHtml(obj.getString("title").replace("&lt;", "<").replace("&gt;", ">")));
            rowView.date.setText(obj.getString("date"));

            String type = obj.getString("type");
            // Only "comm_like" gets the like icon; every other type, including unknown ones, falls
            // to the generic notification icon.
            switch (type)
            {
                case "comm_like":
                {
                    rowView.icon.setImageResource(R.drawable.ic_like);
                    break;
                }
                default:
                {
                    rowView.icon.setImageResource(R.drawable.ic_notification);
                }
            }
        } catch (Exception x)
        {
            // A parse failure is logged and the row is cleared so a recycled view shows no stale data.
            Log.e("adapter", x.getMessage());
            // The icon is reset as well, since a recycled row may still show a like icon.
            rowView.title.setText("");
            rowView.date.setText("");
            rowView.icon.setImageResource(R.drawable.ic_notification);
        }
        return view;
    }

    /**
     * Caches child views so getView skips findViewById on reused rows.
     */
    static class ViewHolder
    {
        public TextView title, date;
        public ImageView icon;
    }
}
