/*
 * Binds grid cells from an array of JSON strings, one item per cell. Each cell shows a title, a
 * poster loaded with Glide, a filtered quality label, a like marker and a badge showing either
 * episode progress or a rating. Cells are reused through a ViewHolder kept in the view's tag.
 * Visibility and text size depend on checks made against the activity.
 */
package okhttp3.internal;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONObject;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.pellato.global.helpers.MediaUtils;

import ru.dalsanix.khd.apk.R;

public class GridItemAdapter extends ArrayAdapter<String> {
  private final Activity activity;
  private final String[] items;
  static class ViewHolder {
    public TextView titleView;
    public TextView qualityView;
    public ImageView posterView;
    public TextView serialStatusText;
    public LinearLayout serialStatusLayout;
    public RelativeLayout likeLayout;
  }
  
  public GridItemAdapter(Activity activity, String[] items) {
    super(activity, R.layout.adapter_grid_filmix_items_lsit, items);
    this.activity = activity;
    this.items = items;
  }
  
  @Override
  public View getView(int position, View view, ViewGroup parent) {
    ViewHolder holder;
    // Views are inflated only when no recycled view is given. A recycled view brings its holder
    // from the tag, so findViewById runs once per view.
    if (view == null) {
      view = activity.getLayoutInflater().inflate(R.layout.adapter_grid_filmix_items_lsit, null, true);
      holder = new ViewHolder();
      holder.posterView = view.findViewById(R.id.grid_items_image);
      holder.qualityView = view.findViewById(R.id.grid_items_quality);
      holder.titleView = view.findViewById(R.id.grid_items_title);
      holder.serialStatusText = view.findViewById(R.id.items_serial_status_txt);
      holder.serialStatusLayout = view.findViewById(R.id.items_serial_status);
      holder.likeLayout = view.findViewById(R.id.grid_items_like);
      view.setTag(holder);
    } else {
      holder = (ViewHolder) view.getTag();
    }
    String currentItem = items[position];
    // Quality visibility and text sizes are set before parsing, so they still apply if the JSON
    // fails.
    if (nt0.a(activity)) {
      holder.qualityView.setVisibility(View.VISIBLE);
    } else {
      holder.qualityView.setVisibility(View.GONE);
    }
    holder.titleView.setTextSize(dw0.a(activity));
    holder.serialStatusText.setTextSize(dw0.a(activity));
    holder.qualityView.setTextSize(dw0.a(activity));
    // If any step throws, for example a missing "id", "title" or "poster", the error is logged.
    // Fields not reached yet keep what the recycled view showed before.
    try {
      JSONObject item = new JSONObject(currentItem);
      // For example, id "123" gives the key "f_123". It is used only when no user is present.
      String userFavoriteKey = "f_" + item.getString("id");
      // With a user present, the item's own "favorited" flag decides the like marker; otherwise
      // the key check decides.
      if (FilmixPrefs.isFilmixUserPresent(activity)) {
        if (item.getBoolean("favorited")) {
          holder.likeLayout.setVisibility(View.VISIBLE);
        } else {
          holder.likeLayout.setVisibility(View.GONE);
        }
      } else if(mx0.a(userFavoriteKey)) {
        holder.likeLayout.setVisibility(View.VISIBLE);
      } else {
        holder.likeLayout.setVisibility(View.GONE);
      }
      holder.titleView.setText(item.getString("title"));
      String posterUrl = item.getString("poster");
      posterUrl = MediaUtils.thumbnailUrl(posterUrl, activity);
      // When this check is true the poster is hidden and no Glide request is made.
      if (oq0.a(activity)) {
        holder.posterView.setVisibility(View.GONE);
      } else {
        holder.posterView.setVisibility(View.VISIBLE);
        ((RequestBuilder) Glide.with(activity).load(posterUrl).placeholder(R.drawable.null_poster)).into(holder.posterView);
      }
      // A missing or null quality becomes "". The regex keeps only letters, '-' and '4', so "HD
      // 720" becomes "HD" and "4K 60fps" becomes "4Kfps".
      holder.qualityView.setText((item.isNull("quality") ? "" : item.getString("quality")).replaceAll("[^A-Za-z-4k]",""));
      // Only status "1" shows episode progress. Any other status, or a missing "serial_stats",
      // falls through to the rating badge.
      if (!item.isNull("serial_stats")) {
        String serialStatus = item.getJSONObject("serial_stats").getString("status");
        if(serialStatus.equals("1")){
          holder.serialStatusLayout.setBackgroundResource(R.drawable.filmix_profile_quality_bg_green);
          JSONObject lastEp = item.optJSONObject("last_episode");
          if(lastEp != null && lastEp.has("episode")){
            // For example, episode "5" and season "2" give "5 серия (x2)"; a missing season gives
            // "5 серия (x)".
            String s = "%s серия (x%s)";
            String lastEpisode = String.format(s, lastEp.getString("episode"), lastEp.optString("season", ""));
            holder.serialStatusText.setText(lastEpisode);
            holder.serialStatusLayout.setVisibility(View.VISIBLE);
          } else {
            holder.serialStatusText.setText("");
            holder.serialStatusLayout.setVisibility(View.GONE);
          }
        } else {
          // A rating starting with "-" gets the red background. Anything else, including an empty
          // rating, gets the green one.
          if (RatingPosterPrefs.isShowRatingInPoster(activity)) {
            String rating = item.isNull("rating") ? "" : item.getString("rating");
            holder.serialStatusText.setText(rating);
            if (rating.startsWith("-")) {
              holder.serialStatusLayout.setBackgroundResource(R.drawable.filmix_profile_quality_bg_red);
            } else {
              holder.serialStatusLayout.setBackgroundResource(R.drawable.filmix_profile_quality_bg_green);
            }
            holder.serialStatusLayout.setVisibility(View.VISIBLE);
          } else {
            holder.serialStatusLayout.setVisibility(View.GONE);
          }
        }
      } else {
        if (RatingPosterPrefs.isShowRatingInPoster(activity)) {
          String rating = item.isNull("rating") ? "" : item.getString("rating");
          holder.serialStatusText.setText(rating);
          if (rating.startsWith("-")) {
            holder.serialStatusLayout.setBackgroundResource(R.drawable.filmix_profile_quality_bg_red);
          } else {
            holder.serialStatusLayout.setBackgroundResource(R.drawable.filmix_profile_quality_bg_green);
          }
          holder.serialStatusLayout.setVisibility(View.VISIBLE);
        } else {
          holder.serialStatusLayout.setVisibility(View.GONE);
        }
      }
    } catch (Exception e) {
      Log.e("ERRORO", e.getMessage() + " / ");
    }
    // The view is returned even when parsing failed, so the grid always gets a cell.
    return view;
  }
}
