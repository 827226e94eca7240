/*
 * Runs a search form that collects a text query, categories, a sort order, a sort direction and an
 * opened-items option, then starts TRutracker with them encoded as a query string. Category names
 * and ids come from a raw JSON resource and are flattened into parallel static lists, where group
 * header rows carry the id "0". The form's state lives in static fields that onCreate resets. When
 * the remember option is on, onCreate refills that state from stored preferences, and every search
 * writes it back to preferences and to history. Past searches are rebuilt as inflated rows tagged
 * by index, and clicking one loads its values back into the form.
 */
package com.pellato.global.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;


import androidx.appcompat.app.AppCompatActivity;
import com.pellato.filmix.Views.FilmixMain;
import com.pellato.filmix.Views.Searcher;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.internal.RutrackerCatalogPrefs;
import okhttp3.internal.RutrackerCatalogCategoriesPrefs;
import okhttp3.internal.hw0;
import okhttp3.internal.RutrackerCatalogOrderPrefs;
import okhttp3.internal.jw0;
import okhttp3.internal.RutrackerPrefs;
import okhttp3.internal.lm;
import okhttp3.internal.RutrackerCatalogDirectionPrefs;
import okhttp3.internal.qc;
import okhttp3.internal.sw0;
import okhttp3.internal.tx0;
import okhttp3.internal.RutrackerLoggedPrefs;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

public class Torrents extends AppCompatActivity {
    private AutoCompleteTextView searchInput;
    private TextView filtersHeader;
    private CheckBox openedItemsCheckBox;
    private ScrollView scrollView;
    private CheckBox rememberParamsCheckBox;
    private RadioButton firstSortingRadio;
    private RadioButton secondSortingRadio;
    private Spinner sortingSpinner;
    private LinearLayout historyContainer;
    private Button searchButton;
    private Button removeButton;

    /**
     * Every field below is static, so it outlives one instance of the activity; onCreate resets
     * all of them except searchQuery and openedFromLeft.
     */
    private static JSONArray categoryTree = new JSONArray();
    /**
     * categoryNames and categoryIds are parallel lists: index i in one matches index i in the
     * other, and a group header row has the id "0".
     */
    private static ArrayList<String> categoryNames = new ArrayList<>();
    private static ArrayList<String> categoryIds = new ArrayList<>();
    /**
     * Positions in categoryNames that are group headers; they are passed to filterDialog in
     * on_torrent_filter_clicked.
     */
    private static Integer[] groupHeaderIndices = new Integer[0];
    /**
     * Holds indices into categoryNames and categoryIds, not category ids. It is saved as a comma
     * list and replayed from history.
     */
    private static Integer[] selectedCategories = new Integer[0];
    /**
     * Values sent as o, where position i matches spinner position i, so the spinner entries and
     * this array must keep the same order.
     */
    private static final String[] sortingValues = {"1", "2", "4", "10", "11", "7"};
    private static String searchQuery = "Форсаж";
    /**
     * Set only when the intent has a from extra, and static, so without that extra it keeps the
     * value from an earlier launch. When it is true, every exit path starts FilmixMain before
     * finishing.
     */
    private static Boolean openedFromLeft = false;
    /**
     * Comma-joined category ids sent as f; an empty value means nothing is chosen yet and becomes
     * "-1" at search time.
     */
    private static String categoryFilter;
    /**
     * Snapshot of tx0.a() taken in refreshHistory; row tags index into it, so it must be renewed
     * whenever the rows are rebuilt.
     */
    private static String[] historyEntries;

    /**
     * Reads the raw JSON resource into a string and flattens it. Each top-level object adds its
     * cat as a header with id "0", then each single-key object in its list adds the key as an id
     * and the value as a name. Example:
     * [{"cat":"A","list":[{"101":"X"},{"102":"Y"}]},{"cat":"B","list":[{"201":"Z"}]}] gives names
     * [A,X,Y,B,Z], ids [0,101,102,0,201] and headers [0,3]. It appends, so the lists must be
     * cleared first, as onCreate does.
     */
    private void loadCategories() {
        InputStream is = getResources().openRawResource(R.raw.khdtrack);
        try {
            byte[] buffer = new byte[169811];
            StringBuilder sb = new StringBuilder();
            int read;
            // read returns -1 at the end of the stream, and any count that is not positive ends
            // the loop.
            while ((read = is.read(buffer, 0, 169811)) > 0) {
                sb.append(new String(buffer, 0, read));
            }
            is.close();
            String jsonContent = sb.toString();

            categoryTree = new JSONArray(jsonContent);
            ArrayList<Integer> headerPositions = new ArrayList<>();

            int idx = 0;
            while (categoryTree.length() > idx) {
                JSONObject headerObj = categoryTree.getJSONObject(idx);
                // The header's position is the list size before the header is added, which keeps
                // the indices aligned across groups.
                headerPositions.add(categoryIds.size());
                categoryNames.add(headerObj.getString("cat"));
                categoryIds.add("0");

                JSONArray items = headerObj.getJSONArray("list");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject itemObj = items.getJSONObject(i);
                    // Each item has exactly one key, the category id, and names().getString(0)
                    // takes it.
                    String catId = itemObj.names().getString(0);
                    String catName = itemObj.getString(catId);

                    categoryNames.add(catName);
                    categoryIds.add(catId);
                }

                idx++;
            }

            groupHeaderIndices = headerPositions.toArray(new Integer[headerPositions.size()]);
        } catch (Exception e) {
            Log.e("e", e.getMessage() + " / ");
        }
    }

    /**
     * Copies stored preferences into the form, so it must run after the views are found; onCreate
     * calls it only when the remember flag is set. Each switch maps a stored string to a widget
     * state, and any unknown value leaves that widget as the layout set it.
     */
    private void restoreSavedParams() {
        categoryFilter = RutrackerCatalogPrefs.getRutrackerCatalog(this);
        filtersHeader.setText(hw0.a(this));

        // Opened items
        int openedFlag = -1;
        switch (jw0.a(this)) {
            case "0":
                openedFlag = 0;
                break;
            case "1":
                openedFlag = 1;
                break;
        }

        switch (openedFlag) {
            case 0:
                openedItemsCheckBox.setChecked(false);
                break;
            case 1:
                openedItemsCheckBox.setChecked(true);
                break;
        }

        // Sorting direction radio
        int radioFlag = -1;
        // A stored "1" checks the first radio and "2" checks the second; any other value checks
        // neither here.
        switch (RutrackerCatalogDirectionPrefs.getRutrackerCatalogDirection(this)) {
            case "1":
                radioFlag = 0;
                break;
            case "2":
                radioFlag = 1;
                break;
        }

        switch (radioFlag) {
            case 0:
                firstSortingRadio.setChecked(true);
                break;
            case 1:
                secondSortingRadio.setChecked(true);
                break;
        }

        // Sorting
        int sortIndex = -1;
        // This is the inverse of sortingValues: "10" maps to spinner position 3 because
        // sortingValues[3] is "10".
        switch (RutrackerCatalogOrderPrefs.getRutrackerCatalogOrder(this)) {
            case "1":
                sortIndex = 0;
                break;
            case "2":
                sortIndex = 1;
                break;
            case "4":
                sortIndex = 2;
                break;
            case "10":
                sortIndex = 3;
                break;
            case "11":
                sortIndex = 4;
                break;
            case "7":
                sortIndex = 5;
                break;
        }

        switch (sortIndex) {
            case 0:
                sortingSpinner.setSelection(0);
                break;
            case 1:
                sortingSpinner.setSelection(1);
                break;
            case 2:
                sortingSpinner.setSelection(2);
                break;
            case 3:
                sortingSpinner.setSelection(3);
                break;
            case 4:
                sortingSpinner.setSelection(4);
                break;
            case 5:
                sortingSpinner.setSelection(5);
                break;
        }

        // Restore filters
        try {
            String savedFilters = RutrackerCatalogCategoriesPrefs.getRutrackerCatalogFs(this);
            // An empty stored value splits into one empty string, so parseInt throws and
            // selectedCategories stays empty as onCreate left it. A single bad entry discards the
            // whole list in the same way.
            String[] filterValues = savedFilters.split(",");
            ArrayList<Integer> intFilters = new ArrayList<>();

            for (String filterValue : filterValues) {
                intFilters.add(Integer.parseInt(filterValue));
            }

            selectedCategories = intFilters.toArray(new Integer[0]);
        } catch (Exception e) {
            // Ignore
        }

        rememberParamsCheckBox.setChecked(RutrackerPrefs.isRutrackerCatalogRf(this));
    }

    /**
     * Clears and rebuilds the history rows from tx0.a(). Each entry is a JSON string whose id
     * becomes the title and whose ws becomes the subtitle.
     */
    private void refreshHistory() {
        historyContainer.removeAllViews();
        historyEntries = tx0.a();

        try {
            // A malformed entry throws and ends the loop, so later rows are not added while
            // earlier rows stay shown.
            for (int idx = 0; tx0.a().length > idx; idx++) {
                JSONObject entryObj = new JSONObject(tx0.a()[idx]);

                View layoutRoot = getLayoutInflater().inflate(R.layout.adapter_torrents, null);
                TextView titleView = layoutRoot.findViewById(R.id.torrent_adapter_title);
                TextView subtitleView = layoutRoot.findViewById(R.id.torrent_adapter_subtitle);

                titleView.setText(entryObj.getString("id"));
                subtitleView.setText(entryObj.getString("ws"));
                // The inflated view has no parent, so getRootView returns the view itself. Its tag
                // is the index into historyEntries that on_torrent_history_item_clck reads back.
                layoutRoot.getRootView().setTag(idx);
                historyContainer.addView(layoutRoot);
            }
        } catch (Exception e) {
            Log.e("UPDATE_TOR_HIS", e.getMessage() + " | ");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result that carries data is treated as speech input, because the request code is
        // not checked. The first entry of the speech results extra replaces the query. If that
        // list is missing, the exception is logged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                ArrayList<String> resultList = data.getStringArrayListExtra("android.speech.extra.RESULTS");
                searchQuery = resultList.get(0);
                searchInput.setText(searchQuery);
                hideKeyboard();
            } catch (Exception e) {
                Log.e("PELLATO/RECOGNITIONERROR", e.getMessage() + " / ");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Goes back to FilmixMain only when the screen was opened with from=left; finish runs in
        // either case.
        if (openedFromLeft) {
            startActivity(new Intent(this, FilmixMain.class));
        }

        finish();
    }

    /**
     * Order matters here. The theme is chosen before super.onCreate and setContentView so that it
     * applies to the inflated layout. sw0.a(this) is tested first for containing White, then for
     * containing Dark, then for equalling Black ignoring case; any other value keeps the default
     * theme. The views must be found before loadCategories, refreshHistory and restoreSavedParams
     * use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applying theme
        if (sw0.a(this).contains("White")) {
            setTheme(R.style.AppTheme);
        } else if (sw0.a(this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_actionBar);
        } else if (sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_actionBar);
        }

        super.onCreate(savedInstanceState);

        // Load layout
        setContentView(R.layout.activity_torrents);
        getSupportActionBar().hide();

        // Where did we open from?
        if (getIntent().hasExtra("from")) {
            // Any from value other than "left" sets this to false.
            openedFromLeft = getIntent().getExtras().getString("from").equals("left");
        }

        // Auth check
        if (!RutrackerLoggedPrefs.isRutrackerLogged(this)) {
            // Without a login, the dismiss listener closes the activity, returning to FilmixMain
            // when it was opened from the left. The rest of onCreate still runs in this same call.
            final qc.e inst = new qc.e(this);
            inst.h(R.string.rutracker_auth_needed_title);
            inst.a(R.string.rutracker_auth_needed);
            inst.g(R.string.ok_button);
            inst.a(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (openedFromLeft) {
                        Intent homeIntent = new Intent(Torrents.this, FilmixMain.class);
                        Torrents.this.startActivity(homeIntent);
                    }

                    Torrents.this.finish();
                }
            });

            inst.e();
        }

        // Reset vars
        categoryNames = new ArrayList<>();
        categoryIds = new ArrayList<>();
        categoryTree = new JSONArray();
        groupHeaderIndices = new Integer[0];
        selectedCategories = new Integer[0];
        categoryFilter = "";
        historyEntries = new String[0];

        // Find views
        searchButton = findViewById(R.id.torrent_search_btn);
        scrollView = findViewById(R.id.torrent_scroll);
        historyContainer = findViewById(R.id.torrent_history);
        removeButton = findViewById(R.id.torrent_remove_btn);

        // Declared final because the anonymous TextWatcher below captures it.
        final ImageView micIcon = findViewById(R.id.t_search_imageView_mic);
        searchInput = findViewById(R.id.torrent_search_view);
        openedItemsCheckBox = findViewById(R.id.torrent_opened_items);
        rememberParamsCheckBox = findViewById(R.id.torrent_params_rememb);
        firstSortingRadio = findViewById(R.id.torrent_sorting_radio1);
        secondSortingRadio = findViewById(R.id.torrent_sorting_radio2);
        sortingSpinner = findViewById(R.id.torrents_sorting_spinner);
        filtersHeader = findViewById(R.id.torrent_filters_header);

        // Mic button listener
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Empty
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text shows the clear icon, and empty text shows the mic.
                if (s.length() > 0) {
                    micIcon.setImageResource(R.drawable.clear_btn);
                } else {
                    micIcon.setImageResource(R.drawable.mic);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty
            }
        });

        // Load catalog categories
        loadCategories();

        // Update search history
        refreshHistory();

        // Apply stored params
        if (RutrackerPrefs.isRutrackerCatalogRf(this)) {
            restoreSavedParams();
        }

        // Show keyboard
        showKeyboard();
    }

    @Override
    protected void onStart() {
        super.onStart();
        lm.a(this);
    }

    /**
     * Follows the same exit rule as onBackPressed.
     */
    public void on_back_clicked(View view) {
        if (openedFromLeft) {
            Intent backIntent = new Intent(this, FilmixMain.class);
            Torrents.this.startActivity(backIntent);
        }

        finish();
    }

    /**
     * The icon has two roles that match the watcher. With text in the box it clears the box and
     * reopens the keyboard. With an empty box it starts voice input when Searcher reports it is
     * available, and otherwise shows a toast.
     */
    public void on_clear_clicked(View view) {
        if (searchInput.getText().length() > 0) {
            searchInput.setText("");
            showKeyboard();
        } else {
            if (Searcher.isVoiceRecognitionAvailable(this)) {
                Searcher.startVoiceRecognition(this, getString(R.string.speech_title));
            } else {
                Toast.makeText(this, R.string.function_not_working, Toast.LENGTH_SHORT).show();
            }

            hideKeyboard();
        }
    }

    /**
     * Passes the clicked view's tag to tx0.a(String) and hides that view;
     * on_torrent_history_item_clck sets the remove button's tag to the entry's id. The form then
     * returns to the same defaults as on_reset_torrent_click, and the history is rebuilt.
     */
    public void on_remove_torrent(View view) {
        String removeTag = view.getTag().toString();
        tx0.a(removeTag);
        view.setVisibility(View.GONE);

        searchInput.setText("");
        filtersHeader.setText(R.string.rutracker_catalog_all_cats);
        selectedCategories = new Integer[0];
        categoryFilter = "";
        sortingSpinner.setSelection(0);
        openedItemsCheckBox.setChecked(false);
        secondSortingRadio.setChecked(true);

        scrollView.scrollTo(0, 0);
        showKeyboard();
        refreshHistory();
    }

    /**
     * Restores the defaults: an empty query, the all-categories label, no selection, the second
     * direction radio, opened items off and sort position 0. Nothing is written to preferences
     * here.
     */
    public void on_reset_torrent_click(View view) {
        searchInput.setText("");
        filtersHeader.setText(R.string.rutracker_catalog_all_cats);
        selectedCategories = new Integer[0];
        categoryFilter = "";
        secondSortingRadio.setChecked(true);
        openedItemsCheckBox.setChecked(false);
        sortingSpinner.setSelection(0);

        showKeyboard();
        scrollView.scrollTo(0, 0);
    }

    public void on_search_click(View view) {
        showKeyboard();
    }

    /**
     * Builds the query string and a map holding the same values, saves them, records a history
     * entry and opens TRutracker. Example: filter 101,201, spinner position 2, first radio, box
     * checked and text abc give f=101,201&o=4&s=1&oop=1&nm=abc.
     */
    public void on_search_torrent_click(View view) {
        if (searchInput.getText().length() > 0) {
            searchQuery = searchInput.getText().toString();

            // An empty filter means all categories and becomes "-1". This also sets the field, so
            // later searches see "-1".
            if (categoryFilter.length() == 0) {
                categoryFilter = "-1";
            }

            String queryString = String.format("f=%s&o=%s", categoryFilter, sortingValues[sortingSpinner.getSelectedItemPosition()]);
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("f", categoryFilter);
            dataMap.put("o", sortingValues[sortingSpinner.getSelectedItemPosition()]);

            // Store categories and sorting
            RutrackerCatalogPrefs.setRutrackerCatalog(this, categoryFilter);
            RutrackerCatalogOrderPrefs.setRutrackerCatalogOrder(this, sortingValues[sortingSpinner.getSelectedItemPosition()]);

            // Storing checked items
            if (firstSortingRadio.isChecked()) {
                queryString += "&s=1";
                dataMap.put("s", "1");
                RutrackerCatalogDirectionPrefs.setRutrackerCatalogDirection(this, "1");
            } else {
                queryString += "&s=2";
                dataMap.put("s", "2");
                RutrackerCatalogDirectionPrefs.setRutrackerCatalogDirection(this, "2");
            }

            // An unchecked box adds nothing to the query string, but it still records 0 in the map
            // and in the preference.
            if (openedItemsCheckBox.isChecked()) {
                queryString += "&oop=1";
                dataMap.put("oop", "1");
                jw0.a(this, "1");
            } else {
                dataMap.put("oop", "0");
                jw0.a(this, "0");
            }

            // Filter label
            hw0.a(this, filtersHeader.getText().toString());

            // Query string
            queryString += "&nm=" + searchQuery;
            dataMap.put("nm", searchQuery);

            // Processing filters
            String catsOut = "";

            // Joins the selected indices: [1,4] gives ",1,4", and dropping the leading comma gives
            // "1,4". An empty selection saves an empty string, which restoreSavedParams reads back
            // as no selection.
            for (Integer selCat : selectedCategories) {
                catsOut += "," + selCat;
            }

            if (catsOut.startsWith(",")) {
                catsOut = catsOut.substring(1);
            }

            RutrackerCatalogCategoriesPrefs.setRutrackerCatalogFs(this, catsOut);
            // History receives the map values plus the header text and the index list, which
            // on_torrent_history_item_clck reads back.
            tx0.a(dataMap.get("nm"), filtersHeader.getText().toString(), dataMap.get("f"), dataMap.get("o"), dataMap.get("oop"), dataMap.get("s"), catsOut);
            RutrackerPrefs.setRutrackerCatalogRf(this, rememberParamsCheckBox.isChecked());

            // TRutracker gets the full query string under 0x1 and the plain search text under 0x2.
            // refreshHistory then rereads tx0.a() after the write above.
            Intent nextIntent = new Intent(this, TRutracker.class);
            nextIntent.putExtra("0x1", queryString);
            nextIntent.putExtra("0x2", searchQuery);
            startActivity(nextIntent);
            refreshHistory();
        } else {
            Toast.makeText(this, getResources().getString(R.string.type_text_to_search), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes categoryNames, groupHeaderIndices and the current selectedCategories to filterDialog,
     * and its callback receives the chosen indices.
     */
    public void on_torrent_filter_clicked(View view) {
        qc.e filterDialog = new qc.e(this);
        filterDialog.h(R.string.cats);
        filterDialog.a(categoryNames);
        filterDialog.a();
        filterDialog.a(groupHeaderIndices);
        filterDialog.a(selectedCategories, new qc.j() {
            @Override
            public boolean a(qc dialog, Integer[] selected, CharSequence[] items) {
                // Indices map through the parallel lists. With names [A,X,Y,B,Z] and ids
                // [0,101,102,0,201], selection [1,4] gives idFields ",101,201", which becomes
                // "101,201". It also gives nameFields ", X, Z", which becomes "X, Z" after the
                // leading comma is dropped and the text trimmed.
                selectedCategories = selected;
                String idFields = "";
                String nameFields = "";

                for (int i = 0; i < selected.length; i++) {
                    String obId = categoryIds.get(selected[i]);
                    String obName = categoryNames.get(selected[i]);
                    idFields += "," + obId;
                    nameFields += ", " + obName;
                }

                String finalId = idFields.trim();
                String finalName = nameFields.trim();

                if (finalId.length() > 0) {
                    finalId = finalId.substring(1);
                    finalName = finalName.substring(1).trim();
                    filtersHeader.setText(finalName);
                    categoryFilter = finalId;
                }

                // An empty selection goes back to all categories with "-1"; the block above has
                // already been skipped because finalId is empty.
                if (selected.length == 0) {
                    categoryFilter = "-1";
                    filtersHeader.setText(R.string.rutracker_catalog_all_cats);
                }

                return true;
            }
        });

        filterDialog.g(R.string.ok_button);
        filterDialog.e();
    }

    /**
     * Loads a history row into the form. The view's tag is the index set in refreshHistory,
     * pointing into historyEntries. The keys read are q for the header label, f for the filter
     * ids, pn for the comma list of indices, id for the query text, o for the sort value, and oop
     * and s for the flags. A missing key throws and is logged; fields set before it keep their new
     * values and the rest stay unchanged.
     */
    public void on_torrent_history_item_clck(View view) {
        try {
            int historyId = (int) view.getTag();
            String rawEntry = historyEntries[historyId];
            JSONObject entryObj = new JSONObject(rawEntry);
            filtersHeader.setText(entryObj.getString("q"));
            categoryFilter = entryObj.getString("f");
            // Cleared first so that an entry with an empty pn leaves no earlier selection behind.
            selectedCategories = new Integer[0];

            // Build filters
            if (entryObj.getString("pn").length() > 0) {
                String filterString = entryObj.getString("pn");
                String[] filterParts = filterString.split(",");
                ArrayList<Integer> filtersInt = new ArrayList<>();

                for (int idx = 0; idx < filterParts.length; idx++) {
                    filtersInt.add(Integer.parseInt(filterParts[idx]));
                }

                selectedCategories = filtersInt.toArray(new Integer[filtersInt.size()]);
            }

            searchQuery = entryObj.getString("id");
            searchInput.setText(searchQuery);

            // Set up sorting
            int radioIndex = -1;

            // Maps the stored sort value to its spinner position in the same way as
            // restoreSavedParams; an unknown value leaves the spinner where it is.
            switch (entryObj.getString("o")) {
                case "1":
                    radioIndex = 0;
                    break;
                case "2":
                    radioIndex = 1;
                    break;
                case "4":
                    radioIndex = 2;
                    break;
                case "10":
                    radioIndex = 3;
                    break;
                case "11":
                    radioIndex = 4;
                    break;
                case "7":
                    radioIndex = 5;
                    break;
            }

            switch (radioIndex) {
                case 0:
                    sortingSpinner.setSelection(0);
                    break;
                case 1:
                    sortingSpinner.setSelection(1);
                    break;
                case 2:
                    sortingSpinner.setSelection(2);
                    break;
                case 3:
                    sortingSpinner.setSelection(3);
                    break;
                case 4:
                    sortingSpinner.setSelection(4);
                    break;
                case 5:
                    sortingSpinner.setSelection(5);
                    break;
            }

            // Opened items
            int openedSel = -1;

            switch (entryObj.getString("oop")) {
                case "0":
                    openedSel = 0;
                    break;
                case "1":
                    openedSel = 1;
                    break;
            }

            switch (openedSel) {
                case 0:
                    openedItemsCheckBox.setChecked(false);
                    break;
                case 1:
                    openedItemsCheckBox.setChecked(true);
                    break;
            }

            // First and second sort
            int sortActive = -1;

            switch (entryObj.getString("s")) {
                case "1":
                    sortActive = 0;
                    break;
                case "2":
                    sortActive = 1;
                    break;
            }

            switch (sortActive) {
                case 0:
                    firstSortingRadio.setChecked(true);
                    break;
                case 1:
                    secondSortingRadio.setChecked(true);
                    break;
            }

            // Focus moves to searchButton rather than the input. The remove button is shown with
            // this entry's id as its tag, which on_remove_torrent uses.
            scrollView.scrollTo(0, 0);
            searchButton.requestFocus();
            removeButton.setTag(entryObj.getString("id"));
            removeButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.e("err", e.getMessage() + " / ");
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        if (openedFromLeft) {
            startActivity(new Intent(this, FilmixMain.class));
        }

        finish();
        return true;
    }

    /**
     * Hides the keyboard for the input's window and removes focus from the input; getSystemService
     * may return null, so that case is checked.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }

        searchInput.clearFocus();
    }

    /**
     * Shows the keyboard, makes the input focusable and places the cursor after the last
     * character; errors while moving the cursor are ignored.
     */
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.showSoftInput(searchInput, 0);
        }

        searchInput.requestFocus();
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.setCursorVisible(true);

        try {
            searchInput.moveCursorToVisibleOffset();
            searchInput.setSelection(searchInput.getText().length());
        } catch (Exception ignored) {
            // Ignore
        }
    }
}
