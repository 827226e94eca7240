/*
 * Builds list rows from an array of HTML fragments, one fragment per row, by cutting out text
 * between fixed markers and putting it into cached views. getView inflates a row once, keeps its
 * views in a ViewHolder set as the row's tag, and on reuse only rebinds them. Each field is parsed
 * in its own try block, so a failure in one block leaves the other fields untouched. Most blocks
 * move the working string past the text they consumed. The blocks must therefore run in the order
 * the sections appear in the markup: poster, quality, title, genres, year, translation, actors.
 */
package okhttp3.internal;

import android.app.Activity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellato.global.helpers.MediaUtils;

import ru.dalsanix.khd.apk.R;

public class FilmixItemsAdapter extends ArrayAdapter<String> {
    /**
     * The activity supplies the inflater, is the argument to the nt0, dw0, rf0 and oq0 calls, and
     * ties the Glide requests to the activity's lifecycle.
     */
    private final Activity activity;
    /**
     * This is the same array passed to the superclass. getView indexes it directly by position, so
     * position must be below its length.
     */
    private final String[] items;

    /**
     * Keeps a row's views after one findViewById pass, so recycled rows skip the lookups. Every
     * field is filled before the holder is set as the tag.
     */
    static class ViewHolder {
        public TextView actors;
        public TextView genres;
        public TextView quality;
        public TextView title;
        public TextView translate;
        public TextView year;
        public ImageView poster;
        public TextView serialStatusText;
        public TextView serialStatus;
        public LinearLayout serialStatusLayout;

        ViewHolder() {
        }
    }

    /**
     * The superclass receives the layout id and the array, so the item count comes from the array.
     * getView still inflates and binds rows itself.
     */
    public FilmixItemsAdapter(Activity activity, String[] itemname) {
        super(activity, R.layout.adapter_filmix_items, itemname);
        this.activity = activity;
        this.items = itemname;
    }

    @Override
    public View getView(int position, View view2, ViewGroup viewGroup) {
        View rowView;
        ViewHolder viewHolder;
        // line is reassigned as sections are consumed, so each later search sees only the text
        // after the previous match.
        String line = this.items[position];
        String new_url;
        // A null view means there is no row to recycle, so the row is inflated and its views are
        // looked up once. Otherwise the tag must be a ViewHolder set by this adapter, or the cast
        // fails.
        if (view2 == null) {
            LayoutInflater inflater = this.activity.getLayoutInflater();
            // With a null parent, the attach flag is ignored and the XML root's layout params are
            // not applied. The view is returned unattached for the list to add.
            rowView = inflater.inflate(R.layout.adapter_filmix_items, null, true);
            viewHolder = new ViewHolder();
            viewHolder.actors = rowView.findViewById(R.id.item_actors);
            viewHolder.translate = rowView.findViewById(R.id.item_translate);
            viewHolder.year = rowView.findViewById(R.id.item_year);
            viewHolder.genres = rowView.findViewById(R.id.item_genres);
            viewHolder.title = rowView.findViewById(R.id.item_title);
            viewHolder.quality = rowView.findViewById(R.id.item_qualty);
            viewHolder.poster = rowView.findViewById(R.id.item_poster);
            viewHolder.serialStatusText = rowView.findViewById(R.id.items_serial_status_txt);
            viewHolder.serialStatus = rowView.findViewById(R.id.item_serial_status);
            viewHolder.serialStatusLayout = rowView.findViewById(R.id.items_serial_status);
            rowView.setTag(viewHolder);
        } else {
            rowView = view2;
            viewHolder = (ViewHolder) view2.getTag();
        }
        // Only the visibility depends on nt0.a; the quality text is still set further down even
        // when the view is hidden.
        if (nt0.a(this.activity)) {
            viewHolder.quality.setVisibility(View.VISIBLE);
        } else {
            viewHolder.quality.setVisibility(View.GONE);
        }
        // dw0.a is called once per view with the same argument. The quality and serialStatus views
        // keep their layout text size.
        viewHolder.actors.setTextSize(dw0.a(this.activity));
        viewHolder.translate.setTextSize(dw0.a(this.activity));
        viewHolder.year.setTextSize(dw0.a(this.activity));
        viewHolder.genres.setTextSize(dw0.a(this.activity));
        viewHolder.title.setTextSize(dw0.a(this.activity));
        viewHolder.serialStatusText.setTextSize(dw0.a(this.activity));
        // Both rating values are read from the whole fragment before any section is consumed. They
        // appear only in the year line, so "12" and "3" become "+12 / -3".
        String func_voted = yg0.a(line, "<span class=\"rateinf ratePos\">([^\"]+)</span>");
        String func_voted_neg = yg0.a(line, "<span class=\"rateinf rateNeg\">([^\"]+)<\\/span>");
        // Drops any closing span tag left in the captured value, then trims whitespace.
        func_voted = func_voted.replace("</span>", "").trim();
        func_voted_neg = func_voted_neg.replace("</span>", "").trim();
        try {
            int start_index = line.indexOf("<span class=\"added-info\">");
            // Here and in later blocks, a match at position 0 counts as absent, the same as -1.
            // When absent, the status view is blanked and hidden so a recycled row shows nothing
            // stale.
            if (start_index > 0) {
                // The status text runs from just after the opening span to the next '<'.
                new_url = line.substring(start_index + "<span class=\"added-info\">".length());
                start_index = new_url.indexOf("<");
                new_url = new_url.substring(0, start_index).trim();
                // The season word is replaced by S in three casings, so "3 сезон" becomes "3 S".
                // Other mixed casings pass through unchanged.
                String status = new_url.replace("Сезон", "S");
                status = status.replace("СЕЗОН", "S");
                status = status.replace("сезон", "S");
                viewHolder.serialStatus.setText(status);
                viewHolder.serialStatus.setVisibility(View.VISIBLE);
            } else {
                viewHolder.serialStatus.setText(R.string.empty);
                viewHolder.serialStatus.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
        }
        try {
            // the result is not used
            line.indexOf("<span class=\"ico\">Закрыт</span>");
        } catch (Exception ex) {
        }
        try {
            // the result is not used
            line.indexOf("<span class=\"ico\">В эфире</span>");
        } catch (Exception ex) {
        }
        try {
            // Takes the src value up to its closing quote and sets line to start at that quote.
            // Later searches then begin after the poster's src attribute.
            int start_index = line.indexOf("<img src=\"");
            String part = line.substring(start_index + "<img src=\"".length());
            start_index = part.indexOf("\"");
            line = part.substring(start_index);
            String posterUrl = part.substring(0, start_index);
            // A path starting with "/" gets the string from rf0.b prepended; any other value is
            // used as it is.
            if (posterUrl.startsWith("/")) {
                posterUrl = rf0.b(this.activity) + posterUrl;
            }

            // When oq0.a is true, the image is hidden and no load is started. Otherwise Glide
            // loads the MediaUtils thumbnail URL and shows null_poster until the image arrives.
            // into() on the same ImageView replaces any earlier request for a recycled row.
            if (oq0.a(this.activity)) {
                viewHolder.poster.setVisibility(View.GONE);
            } else {
                viewHolder.poster.setVisibility(View.VISIBLE);
                ((RequestBuilder) Glide.with(this.activity).load(MediaUtils.thumbnailUrl(posterUrl, activity)).placeholder(R.drawable.null_poster)).into(viewHolder.poster);
            }
        } catch (Exception ex) {
        }
        try {
            int start_index = line.indexOf("<div class=\"quality\">");
            // When the quality block is missing, the non_rip string is shown instead.
            if (start_index > 0) {
                String part = line.substring(start_index + "<div class=\"quality\">".length());
                start_index = part.indexOf("<");
                line = part.substring(start_index);
                String quality = part.substring(0, start_index).trim();
                // The resolution numbers are removed wherever they occur, one by one, and only the
                // final result is trimmed. For example, "HDRip 720" becomes "HDRip " and then
                // "HDRip".
                quality = quality.replace("360", "");
                quality = quality.replace("480", "");
                quality = quality.replace("720", "");
                quality = quality.replace("1080", "");
                quality = quality.replace("1440", "");
                viewHolder.quality.setText(quality.replace("2160", "").trim());
            } else {
                viewHolder.quality.setText(R.string.non_rip);
            }
        } catch (Exception ex) {
        }
        try {
            // The title text runs from after the tooltip attribute's closing '>' to the next tag,
            // then is trimmed.
            int start_index = line.indexOf("class=\"btn-tooltip\">");
            if (start_index > 0) {
                String part = line.substring(start_index + "class=\"btn-tooltip\">".length());
                start_index = part.indexOf("<");

                line = part.substring(start_index);
                String title = part.substring(0, start_index).trim();
                viewHolder.title.setText(title);
            } else {
                viewHolder.title.setText(R.string.empty);
            }
        } catch (Exception ex) {
        }

        try {
            // The genre content ends at the first closing div, so inner tags such as links are
            // kept. Html.fromHtml(...).toString() then flattens them to plain text and decodes
            // entities.
            int start_index = line.indexOf("Жанр:</span><span class=\"item-content\">");
            if (start_index > 0) {
                String part = line.substring(start_index + "Жанр:</span><span class=\"item-content\">".length());
                start_index = part.indexOf("</div>");
                line = part.substring(start_index);
                String genres = part.substring(0, start_index).trim();
                viewHolder.genres.setText(Html.fromHtml(genres).toString());
            } else {
                // As a fallback, the alternativeHeadline attribute value is used up to the next
                // quote. This branch does not advance line.
                String alternativeHeadline = "itemprop=\"alternativeHeadline\" content=\"";
                int sindex = line.indexOf(alternativeHeadline);
                if (sindex > 0) {
                    sindex += alternativeHeadline.length();
                    String part = line.substring(sindex);
                    String genres = part.substring(0, part.indexOf("\""));
                    viewHolder.genres.setText(genres.trim());
                } else {
                    viewHolder.genres.setText(R.string.empty);
                }
            }
        } catch (Exception ex) {
        }

        try {
            // Skips the rest of the opening anchor tag up to its '>', then takes the text up to
            // the next '<' without trimming.
            int start_index = line.indexOf("<a itemprop=\"copyrightYear\"");
            if (start_index > 0) {
                String part = line.substring(start_index + "<a itemprop=\"copyrightYear\"".length());
                part = part.substring(part.indexOf(">") + 1);
                start_index = part.indexOf("<");
                line = part.substring(start_index);
                // For example, year text Y with ratings 12 and 3 gives "Год: Y ・ +12 / -3".
                // Without the year anchor, the ratings are not shown at all.
                String year = "Год: " + part.substring(0, start_index) + " ・ " + ("+" + func_voted + " / -" + func_voted_neg);
                viewHolder.year.setText(year);
            } else {
                viewHolder.year.setText(R.string.empty);
            }
        } catch (Exception ex) {
        }
        try {
            // The translation text runs to the next tag. The view is shown only when this section
            // is found and hidden otherwise.
            int start_index = line.indexOf("Перевод:</span><span class=\"item-content\">");
            if (start_index > 0) {
                String part = line.substring(start_index + "Перевод:</span><span class=\"item-content\">".length());
                start_index = part.indexOf("<");
                line = part.substring(start_index);
                String translate = part.substring(0, start_index).trim();
                viewHolder.translate.setText(translate);
                viewHolder.translate.setVisibility(View.VISIBLE);
            } else {
                viewHolder.translate.setText(R.string.empty);
                viewHolder.translate.setVisibility(View.GONE);
            }
        }
        catch (Exception ex) {
        }
        try {
            // The actors text runs to the first closing div and is flattened to plain text like
            // the genres. This is the last block, so nothing reads line afterwards.
            int start_index = line.indexOf("В ролях:</span><span class=\"item-content\">");
            if (start_index > 0) {
                String part = line.substring(start_index + "В ролях:</span><span class=\"item-content\">".length());
                start_index = part.indexOf("</div>");
                part.substring(start_index);
                String actors = part.substring(0, start_index);
                viewHolder.actors.setText(Html.fromHtml(actors).toString());
                viewHolder.actors.setVisibility(View.VISIBLE);
            } else {
                viewHolder.actors.setText(R.string.empty);
                viewHolder.actors.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
        }
        return rowView;
    }
}
