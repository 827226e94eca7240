/*
 * Shows the stored blacklist as a list and lets the user remove entries in three ways: a single
 * tap with confirmation, several at once through the long-press multi-select action mode, or all
 * of them from the options menu. Each entry from BlacklistDatabase.getBlacklist is a JSON string
 * whose "id" and "title" fields are read. Every change goes through BlacklistDatabase and is
 * followed by refreshList, which reloads items and rebuilds the adapter. The adapter rows follow
 * the order of items, so a row position indexes items directly. Selection state lives in static
 * fields that the action-mode listener resets each time the mode starts.
 */
package com.pellato.global.views;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.internal.lm;
import okhttp3.internal.BlacklistDatabase;
import okhttp3.internal.qc;
import okhttp3.internal.sw0;

import org.json.JSONException;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

public class BlackList extends AppCompatActivity {

    /**
     * Shown in place of the list whenever there is nothing to display: a null result, an empty
     * blacklist or an entry that fails to parse.
     */
    private RelativeLayout emptyBox;
    /**
     * Raw JSON strings from the last load; click and selection positions are used as indexes into
     * this array.
     */
    private String[] items;
    private ListView listView;

    /**
     * Static, so these values are shared by every instance of the screen; checkedCount and
     * totalCount feed the "checked/total" action mode title.
     */
    private static Integer checkedCount = 0;
    private static Integer totalCount = 0;
    private static ArrayList<Integer> selectedPositions;

    /**
     * Nothing is deleted until the callback passed to c runs.
     */
    private void removeSelected() {
        qc.e d_select_remove = new qc.e(this);
        d_select_remove.h(R.string.multi_remove_items);
        // With three rows checked, checkedCount fills the format's placeholder with 3.
        d_select_remove.a(String.format(getString(R.string.multi_remove_items_text), checkedCount));
        d_select_remove.e(R.string.mw_cancel);
        d_select_remove.g(R.string.remove);
        d_select_remove.c(new qc.n() {
            @Override
            public void a(qc dialogHelper, DialogAction dialog) {
                try {
                    // Removes entries one by one by their "id". An exception, such as an entry
                    // without "id", ends the loop: ids after it stay in the blacklist and no
                    // refresh runs.
                    for (int i=0; i < selectedPositions.size(); i++) {
                        JSONObject main = new JSONObject(items[selectedPositions.get(i)]);
                        BlacklistDatabase.removeFromBlacklist(main.getString("id"));
                    }
                    // Refreshes once, after all the removals.
                    refreshList();
                } catch (Exception ignored) {

                }
            }
        });
        d_select_remove.e();
    }

    /**
     * Rebuilds the whole view from BlacklistDatabase rather than patching the adapter, so items
     * and the rows stay in step.
     */
    private void refreshList() {
        items = BlacklistDatabase.getBlacklist();
        if (items != null) {
            // Set before any parsing, so the subtitle and the action mode title count every stored
            // entry even if a later entry fails to parse.
            totalCount = items.length;
            getSupportActionBar().setSubtitle(String.format(getString(R.string.favs_count), totalCount));
            try {
                if (items.length > 0) {
                    List items_list = new ArrayList();
                    for (String item : items) {
                        JSONObject obj = new JSONObject(item);
                        // The first letter of the id picks the label: "f12" gives "Filmix", "r7"
                        // gives "Rezka", anything else gives "Other".
                        String source = obj.getString("id").startsWith("f") ? "Filmix" : obj.getString("id").startsWith("r") ? "Rezka" : "Other";
                        Map<String, String> datum = new HashMap<String, String>(2);
                        datum.put("title", obj.getString("title"));
                        datum.put("catalog", source);
                        items_list.add(datum);
                    }
                    // Maps "title" to the first line of each row and the catalog label to the
                    // second.
                    SimpleAdapter adapter = new SimpleAdapter(this, (List<? extends Map<String, ?>>) items_list, android.R.layout.simple_list_item_2,
                            new String[]{"title", "catalog"},
                            new int[]{android.R.id.text1,
                                    android.R.id.text2});
                    listView.setAdapter(adapter);
                    emptyBox.setVisibility(View.GONE);
                } else {
                    listView.setAdapter(null);
                    emptyBox.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                listView.setAdapter(null);
                emptyBox.setVisibility(View.VISIBLE);
            }
        } else {
            listView.setAdapter(null);
            emptyBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The theme has to be set before super.onCreate and setContentView so that it applies to this
     * screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // "White" and "Dark" match anywhere in the string from sw0.a(this), while "Black" must
        // match the whole string, ignoring case; with no match the default theme stays.
        if (sw0.a(this).contains("White")) {
            setTheme(R.style.AppTheme);
        } else if (sw0.a(this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_actionBar);
        } else if (sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_actionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        setTitle(R.string.blacl_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // onStart calls refreshList and reloads this array anyway, so the view always reflects the
        // latest load.
        items = BlacklistDatabase.getBlacklist();
        selectedPositions = new ArrayList<>();
        listView = findViewById(R.id.bl_list_view);
        // A long press starts modal multi-select, which raises the action mode handled below.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setItemsCanFocus(true);
        listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            @Override
            public void onItemCheckedStateChanged(ActionMode actionMode, int position, long id, boolean checked) {
                if (checked) {
                    selectedPositions.add(position);
                    checkedCount++;
                } else {
                    // indexOf boxes the int position and finds its slot; remove with an int then
                    // removes by that slot, not by value.
                    selectedPositions.remove(selectedPositions.indexOf(position));
                    checkedCount--;
                }
                // For example, 2 checked out of 10 entries shows "2/10".
                actionMode.setTitle(String.format("%d/%d", checkedCount, totalCount));
            }

            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                // Both are reset on every new action mode, so the previous selection's count and
                // positions do not carry over.
                checkedCount = 0;
                selectedPositions = new ArrayList<>();
                // Inflate the menu for the CAB
                MenuInflater inflater = actionMode.getMenuInflater();
                inflater.inflate(R.menu.favs_menu, menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                // Returning false tells the system the menu was not changed.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.selected_favs_remove:
                        removeSelected();
                        // Closes the action mode as soon as the confirmation is shown; the removal
                        // itself waits for that confirmation.
                        actionMode.finish();
                        return true;
                    default:
                        return false;
                }
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {

            }
        });
        // A plain tap asks to remove the one entry at row i; the id is read from the same JSON
        // object whose title is shown in the message.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    JSONObject jsonObject = new JSONObject(items[i]);
                    AlertDialog.Builder builder = new AlertDialog.Builder(BlackList.this);
                    builder.setMessage(String.format("Удалить \"%s\" из чёрного списка?", jsonObject.getString("title")));
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                BlacklistDatabase.removeFromBlacklist(jsonObject.getString("id"));
                                refreshList();
                            } catch (JSONException ignored) {
                            }
                        }
                    });
                    builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    builder.show();
                } catch (Exception ignored) {
                }
            }
        });
        // Looked up here, before onStart calls refreshList, which needs it.
        emptyBox = findViewById(R.id.bl_emptybox);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filmix_favs, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // favs_clear empties the entire blacklist.
        if (id == R.id.favs_clear) {
            qc.e builder = new qc.e(this);
            builder.a(R.string.clear_all_favs);
            builder.e(R.string.yes);
            builder.f(R.string.no);

            builder.b(new qc.n() {
                @Override
                public void a(qc dialogHelper, DialogAction dialog) {
                    // Only after confirmation is BlacklistDatabase.clearBlacklist called and the list rebuilt.
                    BlacklistDatabase.clearBlacklist();
                    refreshList();
                }
            });

            builder.e();
        }
        // The super call still runs when favs_clear was handled.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshList();
        lm.a(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation simply closes this screen.
        finish();
        return super.onSupportNavigateUp();
    }
}
