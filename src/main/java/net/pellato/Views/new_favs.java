/*
 * Shows one saved list of JSON entries, picked by the "i" extra, and lets the user open an entry,
 * remove a multi-selection or clear the whole list. onCreate sets the theme, may raise a blocking
 * update dialog, and reads the intent extras into mostly static fields. For some ep0 and provider
 * values it forwards the same extras to another activity and finishes. Otherwise it wires the list
 * and calls loadFavorites. The static favorites array, favsType, checkedPositions and counters are
 * shared by loadFavorites, the selection listener and the removal and clear dialogs. Back and Up
 * both finish, first reopening a start screen when the "from" flags ask for it.
 */
package net.pellato.Views;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.pellato.filmix.Views.Others.Kinopoisk;
import com.pellato.filmix.Views.Sync.Favourites;
import com.pellato.filmix.Views.Sync.LastSeen;
import com.pellato.filmix.Views.v2.FilmixMain;
import com.pellato.hdrezka.views.Favorites;
import com.pellato.hdrezka.views.Profile;
import com.pellato.hdrezka.views.RezkaMain;

import java.util.ArrayList;

import okhttp3.internal.au0;
import okhttp3.internal.cx0;
import okhttp3.internal.ep0;
import okhttp3.internal.eu0;
import okhttp3.internal.ir0;
import okhttp3.internal.lm;
import okhttp3.internal.mf0;
import okhttp3.internal.mx0;
import okhttp3.internal.nx0;
import okhttp3.internal.qc;
import okhttp3.internal.qx0;
import okhttp3.internal.rf0;
import okhttp3.internal.sw0;
import okhttp3.internal.FilmixSyncPrefs;
import okhttp3.internal.ItemsAdapter;

import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.SplashScreen;
import ru.dalsanix.khd.app.Views.UpdaterView;

public class new_favs extends AppCompatActivity {

    /**
     * JSON strings, each read for "id" and "link"; index i is list position i. Being static, it is
     * shared by every instance and keeps its last value until loadFavorites assigns it again.
     */
    private static String[] favorites;
    /**
     * Selects which of mx0, qx0 or nx0 each switch uses; a value outside 0 to 2 makes every switch
     * skip, so nothing is loaded, removed or cleared.
     */
    private static Integer favsType;
    ListView favsList;
    /**
     * List positions checked in the current action mode, in the order they were checked; each
     * indexes favorites.
     */
    private static  ArrayList<Integer> checkedPositions;
    /**
     * Kept equal to the size of checkedPositions by the selection listener, and shown as the
     * numerator of the action mode title.
     */
    private static Integer selectedCount = 0;
    private static Integer totalCount = 0;
    /**
     * Both flags are written only when the intent has a "from" extra; without it they keep
     * whatever an earlier instance left, since they are static.
     */
    private static Boolean fromLauncher = false;
    private static Boolean fromLeftMenu = false;
    private static String fromSource = "";

    /**
     * Taken from the "c" extra; hand-off to a sync screen happens only when it equals "fx"
     * ignoring case.
     */
    private String provider = "fx";

    /**
     * Builds a confirm dialog whose text holds the selection count, then removes the selected
     * entries and reloads when its callback fires.
     */
    private void removeSelectedFavs() {
        qc.e builder = new qc.e(this);
        builder.h(R.string.multi_remove_items);
        // The count is read once, when the dialog is built, so the text shows the selection at the
        // moment the remove action was chosen.
        Integer thisFavsCount = selectedCount;
        String formatedString = String.format(getString(R.string.multi_remove_items_text), thisFavsCount);
        builder.a(formatedString);
        builder.e(R.string.mw_cancel);
        builder.g(R.string.remove);
        builder.c(new qc.n() {
            @Override
            public void a(qc dialog, DialogAction which) {
                try {
                    // Each checked position is turned back into its JSON entry, and the entry's
                    // "id" is passed to the handler for favsType. A bad entry throws, which skips
                    // the remaining entries and the reload below.
                    for(int i=0;i<checkedPositions.size();i++) {
                        int item = checkedPositions.get(i);
                        JSONObject entry = new JSONObject(favorites[item]);
                        String id = entry.getString("id");
                        switch (favsType) {
                            case 0:
                                mx0.b(id);
                                break;
                            case 1:
                                qx0.b(id);
                                break;
                            case 2:
                                nx0.b(id);
                                break;
                        }
                    }
                    // Reloading replaces favorites and the adapter, so positions from the finished
                    // selection no longer line up with the list.
                    loadFavorites();
                } catch (Exception e) {
                    Log.e("ex", e.getMessage() + "/");
                }
            }
        });
        builder.e();
    }


    /**
     * Fetches the array for favsType, sets the subtitle to the formatted count and updates
     * totalCount. It then either shows the empty page or installs a new adapter. Any exception is
     * only logged.
     */
    private void loadFavorites() {
        try {
            switch (favsType) {
                case 0:
                    favorites = mx0.b();
                    if (favorites != null) {
                        getSupportActionBar().setSubtitle(String.format(getString(R.string.favs_count), favorites.length));
                        totalCount = favorites.length;
                    } else {
                        getSupportActionBar().setSubtitle("");
                        totalCount = 0;
                    }
                    break;
                case 1:
                    favorites = qx0.b();
                    if (favorites != null) {
                        getSupportActionBar().setSubtitle(String.format(getString(R.string.favs_count), favorites.length));
                        totalCount = favorites.length;
                    } else {
                        getSupportActionBar().setSubtitle("");
                        totalCount = 0;
                    }
                    break;
                case 2:
                    favorites = nx0.b();
                    if (favorites != null) {
                        getSupportActionBar().setSubtitle(String.format(getString(R.string.favs_count), favorites.length));
                        totalCount = favorites.length;
                    } else {
                        getSupportActionBar().setSubtitle("");
                        totalCount = 0;
                    }
                    break;
            }
            // For a null array the old adapter stays in place under the empty page; favsList must
            // already be assigned, or the adapter step throws and is logged.
            if (favorites == null) {
                RelativeLayout lay = findViewById (R.id.new_favs_missing_page);
                lay.setVisibility(View.VISIBLE);
            } else {
                RelativeLayout lay = findViewById (R.id.new_favs_missing_page);
                lay.setVisibility(View.GONE);
                ItemsAdapter adapter = new ItemsAdapter(this, favorites);
                favsList.setAdapter(adapter);
            }
        } catch (Exception e) {
            Log.e("favs_update", "error: " + e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // Either flag reopens a start screen before closing this one. ep0 values other than 0
        // (Filmix) and 2 (HDRezka) just close.
        if (fromLauncher) {
            startActivity(new Intent(this, SplashScreen.class));
        }
        if (fromLeftMenu) {
            switch (ep0.a(this)) {
                case 0:
                    Class activityLeft;
                    // ir0.a() chooses between the two FilmixMain activities with the same simple
                    // name.
                    if (ir0.a())
                        activityLeft = FilmixMain.class;
                    else
                        activityLeft = com.pellato.filmix.Views.FilmixMain.class;
                    startActivity(new Intent(this, activityLeft));
                    break;
                case 2:
                    startActivity(new Intent(this, RezkaMain.class));
                    break;
            }
        }
        // Reached in every case, so this screen always closes after any start screen is opened.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme must be set before super.onCreate inflates any view. White and Dark match by
        // substring, Black only as the whole value ignoring case; any other value keeps the
        // manifest theme.
        if(sw0.a(this).contains("White")){
            setTheme(R.style.AppTheme);
        }else if(sw0.a(this).contains("Dark")){
            setTheme(R.style.AppDarkTheme_actionBar);
        }else if(sw0.a(this).equalsIgnoreCase("Black")){
            setTheme(R.style.AppBlackTheme_actionBar);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_favs);
        try {
            int version = cx0.a(this);
            // The version name loses its dots, so "1.2.3" becomes 123. A name holding letters
            // throws NumberFormatException, which the empty catch swallows, and no dialog is
            // shown.
            int release_version = Integer.parseInt(this.getPackageManager().getPackageInfo(this.getPackageName(),0).versionName.replace(".", ""));
            // With cx0.a returning 123 and a release value of 120, the dialog appears. Being
            // non-cancelable, it leaves only the update button, which opens UpdaterView and
            // finishes this activity.
            if(release_version<=version){
                AlertDialog.Builder _updater = new AlertDialog.Builder(this);
                _updater.setTitle("Необходимо обновить");
                _updater.setMessage("Приложения нужно обновить чтобы дальше работал.");
                _updater.setCancelable(false);
                _updater.setPositiveButton(R.string.update_word, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(new_favs.this, UpdaterView.class));
                        finish();
                    }
                });
                _updater.show();
            }
        } catch (Exception e) {
            // ignore
        }
        // A fresh list per creation, so positions from an earlier instance are not carried over.
        checkedPositions = new ArrayList<>();
        if (getIntent().hasExtra("t")) {
            setTitle(getIntent().getExtras().getString("t"));
        } else {
            setTitle(R.string.my_favs);
        }
        if (getIntent().hasExtra("c")) {
            provider = getIntent().getStringExtra("c");
        } else {
            provider = "fx";
        }
        if (getIntent().hasExtra("from")) {
            if (getIntent().getExtras().getString("from").equals("launcher"))
                fromLauncher = true;
            else
                fromLauncher = false;
            if (getIntent().getExtras().getString("from").equals("left")) {
                fromLeftMenu = true;
            } else
                fromLeftMenu = false;
            // Forwarded unchanged as "from" to any activity this screen hands off to, so that
            // screen can apply the same return logic.
            fromSource = getIntent().getExtras().getString("from");
        }
        int type;
        // A missing "i" extra means type 0.
        if (getIntent().hasExtra("i")) {
            type = getIntent().getExtras().getInt("i");
        } else
            type = 0;
        favsType = type;
        // 0 - избранное, 1 - посмотреть позже, 2 - история
        switch (ep0.a(this)) {
            case 0: // filmix
                // The single & evaluates both sides. The hand-off needs mf0.b to be true and the
                // provider to be "fx".
                if (mf0.b(this) & provider.equalsIgnoreCase("fx")) {
                    switch (type) {
                        case 0: // favs
                            Intent intent = new Intent(this, Favourites.class);
                            intent.putExtra("t", getString(R.string.f_my_favs));
                            intent.putExtra("i", type);
                            intent.putExtra("from", fromSource);
                            startActivity(intent);
                            // finish() does not return, so the list setup and loadFavorites below
                            // still run for this instance before it closes.
                            finish();
                            break;
                        case 1: // next
                            Intent intent2 = new Intent(this, Favourites.class);
                            intent2.putExtra("t", getString(R.string.next_films));
                            intent2.putExtra("i", type);
                            intent2.putExtra("from", fromSource);
                            startActivity(intent2);
                            finish();
                            break;
                        case 2: // history
                            // History is handed off only when FilmixSyncPrefs.getSyncHistory is true; otherwise this screen
                            // shows the local history.
                            if (FilmixSyncPrefs.getSyncHistory(this)) {
                                Intent intent3 = new Intent(this, LastSeen.class);
                                intent3.putExtra("from", fromSource);
                                startActivity(intent3);
                                finish();
                            }
                            break;
                    }
                }
                break;
            case 2: // hdrezka
                // Only type 0 is forwarded in branch 2, and only when both eu0.a and au0.a are
                // true; types 1 and 2 stay on this screen.
                if ((type == 0) & (eu0.a(this) & au0.a(this))) {
                    Intent rezkaIntent = new Intent(this, Favorites.class);
                    rezkaIntent.putExtra("t", getString(R.string.f_my_favs));
                    rezkaIntent.putExtra("i", type);
                    rezkaIntent.putExtra("from", fromSource);
                    startActivity(rezkaIntent);
                    finish();
                }
                break;
            // Same rules as branch 0, but favourites and watch-later go to the API Favourites
            // class, while history still goes to LastSeen.
            case 3: // FX API
                if (mf0.b(this) & provider.equalsIgnoreCase("fx")) {
                    switch (type) {
                        case 0: // favs
                            Intent intent = new Intent(this, com.pellato.fx.API.Favourites.class);
                            intent.putExtra("t", getString(R.string.f_my_favs));
                            intent.putExtra("i", type);
                            intent.putExtra("from", fromSource);
                            startActivity(intent);
                            finish();
                            break;
                        case 1: // next
                            Intent intent2 = new Intent(this, com.pellato.fx.API.Favourites.class);
                            intent2.putExtra("t", getString(R.string.next_films));
                            intent2.putExtra("i", type);
                            intent2.putExtra("from", fromSource);
                            startActivity(intent2);
                            finish();
                            break;
                        case 2: // history
                            if (FilmixSyncPrefs.getSyncHistory(this)) {
                                Intent intent3 = new Intent(this, LastSeen.class);
                                intent3.putExtra("from", fromSource);
                                startActivity(intent3);
                                finish();
                            }
                            break;
                    }
                }
                break;
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        favsList = findViewById(R.id.new_favs_list);
        // Modal multiple choice starts an action mode on long press; its callbacks keep
        // checkedPositions and the counters in step.
        favsList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        favsList.setItemsCanFocus(true);
        favsList.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                if (checked) {
                    checkedPositions.add(position);
                    selectedCount++;
                } else {
                    // indexOf gives the index of the boxed position, and remove(int) then removes
                    // by that index, not by value.
                    checkedPositions.remove(checkedPositions.indexOf(position));
                    selectedCount--;
                }
                // With 2 of 7 entries checked, the title reads "2/7".
                mode.setTitle(String.format("%d/%d", selectedCount, totalCount));
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Counters restart with each new action mode, so a selection never carries into
                // the next one.
                selectedCount = 0;
                checkedPositions = new ArrayList<>();
                MenuInflater inflater = mode.getMenuInflater();
                inflater.inflate(R.menu.favs_menu, menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false tells the framework the menu was not changed.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                if (item.getItemId() == R.id.selected_favs_remove) {
                    removeSelectedFavs();
                    // Ends the action mode right away; the removal itself waits for the dialog
                    // callback, which still reads checkedPositions.
                    mode.finish();
                    return true;
                }
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
        favsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position indexes favorites directly, which holds only while the adapter
                // was built from this same array.
                String json = favorites[position];
                try {
                    JSONObject entry = new JSONObject(json);
                    String u = entry.getString("link");
                    String id_ = entry.getString("id");
                    // An id such as "r_55" with link "abc" gives "r_abc", which opens Profile with
                    // "abc". Because the prefix is added first, a link starting with "kp_" under
                    // an "r_" id also takes the Profile path.
                    if (id_.startsWith("r_")) { // HDRezka media
                        u = "r_" + u;
                    }
                    // "kp_123" opens the Kinopoisk activity with id "123".
                    if (u.startsWith("kp_")) {
                        Intent intent = new Intent(new_favs.this, Kinopoisk.class);
                        intent.putExtra("id", u.substring(3));
                        startActivity(intent);
                    } else if (u.startsWith("r_")) {
                        Intent intent = new Intent(new_favs.this, Profile.class);
                        intent.putExtra("u", u.substring(2));
                        startActivity(intent);
                    } else {
                        Uri uri = Uri.parse(u);
                        String link = uri.getPath();
                        String url = rf0.b(new_favs.this) + link;
                        Intent intent = new Intent(new_favs.this, com.pellato.filmix.Views.API.Profile.class);
                        intent.putExtra("u", url);
                        startActivity(intent);
                    }
                } catch (Exception e) {}
            }
        });
        // Runs last, because it needs favsList assigned and the action bar present for the
        // subtitle.
        loadFavorites();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.filmix_favs, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Asks for confirmation. The callback registered with builder.b calls the clear handler
        // for favsType and reloads; a favsType outside 0 to 2 does neither.
        if (id == R.id.favs_clear) {
            qc.e builder = new qc.e(this);
            builder.a(R.string.clear_all_favs);
            builder.e(R.string.yes);
            builder.f(R.string.no);
            builder.b(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction which) {
                    switch (favsType) {
                        case 0:
                            mx0.a();
                            loadFavorites();
                            break;
                        case 1:
                            qx0.a();
                            loadFavorites();
                            break;
                        case 2:
                            nx0.a();
                            loadFavorites();
                            break;
                    }
                }
            });
            builder.e();
        }

        // Reached for every item, including favs_clear, so the superclass still sees each
        // selection.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        lm.a(this);
    }

    /**
     * Same return logic as onBackPressed; returning true reports that Up was handled here.
     */
    @Override
    public boolean onSupportNavigateUp() {
        if (fromLauncher) {
            startActivity(new Intent(this, SplashScreen.class));
        }
        if (fromLeftMenu) {
            switch (ep0.a(this)) {
                case 0:
                    Class activityLeft;
                    if (ir0.a())
                        activityLeft = FilmixMain.class;
                    else
                        activityLeft = com.pellato.filmix.Views.FilmixMain.class;
                    startActivity(new Intent(this, activityLeft));
                    break;
                case 2:
                    startActivity(new Intent(this, RezkaMain.class));
                    break;
            }
        }
        finish();
        return true;
    }
}
