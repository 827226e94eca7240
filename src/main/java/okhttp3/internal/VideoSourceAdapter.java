/*
 * ArrayAdapter that turns each source string into a list row. It passes the string through ag0.a,
 * parses the result as JSON with quality, service and translator fields, shortens them into
 * labels, tints the text for the current theme and fills three TextViews. Rows are recycled
 * through a ViewHolder kept in the view tag, and any failure blanks the row and logs the message.
 */
package okhttp3.internal;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

public class VideoSourceAdapter extends ArrayAdapter<String> {

    private LayoutInflater inflater;
    /**
     * The same array is passed to the superclass; getView reads entries by position from this
     * field.
     */
    private String[] sources;
    private Context context;
    public VideoSourceAdapter(Context context, String[]sources) {
        super(context, R.layout.adapter_video_sources, sources);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.sources = sources;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder;
        // Inflating only when no recycled view is given, and caching the child lookups in the tag,
        // lets rows that scroll off be reused without calling findViewById again.
        if (view==null){
            // With a null root the attach flag has no effect, and the inflated row is returned as
            // is.
            view = inflater.inflate(R.layout.adapter_video_sources, null, true);
            viewHolder = new ViewHolder();
            viewHolder.quality = view.findViewById(R.id.video_source_quality);
            viewHolder.source = view.findViewById(R.id.video_source_source);
            viewHolder.translator = view.findViewById(R.id.video_source_translator);
            viewHolder.subtitles = view.findViewById(R.id.video_source_subtitles);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        String s = ag0.a(sources[position]);
        try {
            JSONObject o = new JSONObject(s);
            // getString throws when a key is missing, which sends the row to the catch block that
            // blanks it.
            String quality=o.getString("quality");
            String service=o.getString("service").trim();
            String translator=o.getString("translator").trim();
            // Keeps only ASCII letters, then turns each doubled p into a single one: "HD" stays
            // "HD", "720p" becomes "p", and "HDpp" becomes "HDp".
            quality=quality.replaceAll("[^A-Za-z]", "");
            quality=quality.replace("pp", "p");
            // Each translator name is matched by its lowercase prefix to a fixed uppercase
            // abbreviation, and the first match wins; a name that matches no prefix keeps its
            // trimmed text.
            if (translator.toLowerCase().startsWith("дуб")){
                translator="ДУБ.";
            }else if (translator.toLowerCase().startsWith("ориг")){
                translator="ОРИГ.";
            }else if (translator.toLowerCase().startsWith("мног")){
                translator="МНОГ.";
            }else if (translator.toLowerCase().startsWith("люб")){
                translator="ЛЮБИТЕЛЬ.";
            }else if (translator.toLowerCase().startsWith("укр")){
                translator="УКР.";
            }else if (translator.toLowerCase().startsWith("зак")){
                translator="ЗАКАДР.";
            }else if (translator.toLowerCase().startsWith("проф")){
                translator="ПРОФ.";
            }else if (translator.toLowerCase().startsWith("двух")){
                translator="ДВУХГОЛОС.";
            }else if (translator.toLowerCase().startsWith("одно")){
                translator="ОДНОГОЛОС.";
            }
            // Builds the bracketed suffix shown after the service name. With translator "ДУБ." and
            // quality "HD" it is " (ДУБ. HD)"; with quality "HD" only it is " (HD)"; with
            // translator only it is " (ДУБ." until the check below closes it; with both empty it
            // stays "".
            String all="";
            if (translator.length()>0){
                all=" ("+translator;
                if (quality.length()>0){
                    all+=" "+quality+")";
                }
            }else if(quality.length()>0){
                all=" ("+quality+")";
            }
            // Closes the translator-only case, so any suffix that is not empty ends in a bracket.
            if (all.length()>0 && !all.endsWith(")")){
                all+=")";
            }
            // The theme name from sw0.a picks black text for White and white text for Dark and
            // Black. Any other value sets no color, so a recycled row keeps the colors it last
            // showed.
            if (sw0.a(context).equals("White")){
                viewHolder.translator.setTextColor(context.getResources().getColor(R.color.black));
                viewHolder.source.setTextColor(context.getResources().getColor(R.color.black));
                viewHolder.quality.setTextColor(context.getResources().getColor(R.color.black));
            }else if (sw0.a(context).equals("Dark")){
                viewHolder.translator.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.source.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.quality.setTextColor(context.getResources().getColor(R.color.white));
            }else if (sw0.a(context).equals("Black")){
                viewHolder.translator.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.source.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.quality.setTextColor(context.getResources().getColor(R.color.white));
            }
            // Quality appears twice: in its own view and inside the source label.
            viewHolder.translator.setText(translator);
            viewHolder.source.setText(service+all);
            viewHolder.quality.setText(quality);

        } catch (Exception e) {
            // Blanking all three texts keeps a recycled row from showing the previous entry's data
            // after any exception above.
            viewHolder.translator.setText("");
            viewHolder.source.setText("");
            viewHolder.quality.setText("");
            Log.e("ex",e.getMessage());
        }
        return view;
    }

    /**
     * Holds a row's child views; one instance lives in the tag of each inflated row.
     */
    static class ViewHolder {
        public TextView translator;
        public TextView source;
        public TextView quality;
        public LinearLayout subtitles;
    }
}
