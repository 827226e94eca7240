/*
 * Runs a search screen whose typed text drives live suggestions fetched by POST, while the search
 * key, a suggestion tap or a voice result starts a full search whose HTML is passed to ch0.a to
 * get the ParsedItem list shown in a grid. Both network paths use OkHttp callbacks off the main
 * thread and return to the UI thread with runOnUiThread before touching views, dropping answers
 * that no longer match suggestionCall or taskID. Search history from SearchHistory fills the same
 * suggestion list when the field is emptied, and Links decides whether a tapped row searches or
 * opens Profile. Scrolling to the end of the grid requests the next page and appends it.
 */
package com.pellato.hdrezka.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.pellato.filmix.Views.Searcher;
import com.pellato.global.frameworks.App;
import com.pellato.global.helpers.Blocklist;
import com.pellato.global.helpers.DeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.ParsedItem;
import okhttp3.internal.ch0;
import okhttp3.internal.cx0;
import okhttp3.internal.SearchSuggestionsAdapter;
import okhttp3.internal.hu0;
import okhttp3.internal.lm;
import okhttp3.internal.SearchHistoryPrefs;
import okhttp3.internal.mg0;
import okhttp3.internal.nr0;
import okhttp3.internal.or0;
import okhttp3.internal.qc;
import okhttp3.internal.qf0;
import okhttp3.internal.rf0;
import okhttp3.internal.sw0;
import okhttp3.internal.RezkaCookiesPrefs;
import okhttp3.internal.wg0;
import okhttp3.internal.RezkaDomainPrefs;
import okhttp3.internal.yg0;
import okhttp3.internal.SearchHistory;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.Views.UpdaterView;

/**
 * Экран поиска
 */
public class Search extends AppCompatActivity {
    // Основной адрес сайта
    private String RezkaDOMAIN = "http://drhdrezka.com";

    // Компоненты меню и поиска
    private AutoCompleteTextView search;
    /**
     * Shows the ParsedItem results through a wg0 adapter; a tap opens Profile and reaching its
     * last row loads the next page.
     */
    private GridView searcherGridView;
    private ImageView mic;
    /**
     * Shared by search history and live suggestions; its row positions match the indexes of Links,
     * and of Titles for fetched suggestions.
     */
    private ListView searchListView;
    private ProgressBar simpleProgressBar;

    // Параметры поиска
    private boolean newSearch;
    /** The newest suggestion request; an answer to an older one is dropped. */
    private Call suggestionCall;
    /**
     * PageNumber is the result page of the last request, starting at 1; scrolPosit is first
     * visible plus visible count when the last page load fired, so the same end-of-grid position
     * triggers only one load.
     */
    private int PageNumber, scrolPosit;
    /**
     * Query of the current results; initiateSearch sends it, and an answer is applied only while
     * it still equals the query captured with that request.
     */
    private String taskID = "сеня федя";

    // Список фильмов
    private List<ParsedItem> items_list;

    // Массив подскази при поиске
    private ArrayList<String> suggestions;
    /**
     * Tap targets for the suggestion list, one per row: a link of "0" makes the tap search for
     * that row's text, anything else is opened in Profile. History loading fills it from each
     * entry's id; every pushEntry call in this file passes "0" first.
     */
    private ArrayList<String> Links;
    /**
     * Titles of fetched suggestions, index-aligned with Links; a tapped title is saved to history.
     * History loading does not refill it.
     */
    private ArrayList<String> Titles;

    /**
     * On an OK result with data, the first recognized phrase becomes the query; setText also fires
     * the text watcher and so a suggestion request, and initiateNewSearch reads the query back
     * from the field. A null or empty result list makes get(0) throw, which is only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //Обработка результата голосовой команды
        if (resultCode == RESULT_OK && data != null) {
            try {
                ArrayList<String> suggestedWords = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                taskID = suggestedWords.get(0);
                search.setText(suggestedWords.get(0));
                resetSearchView();
                initiateNewSearch();
            } catch (Exception ex) {
                Log.e("PELLATO/RECOGNITIONERROR", ex.getMessage() + " / ");
            }
        }
    }

    /**
     * Событие нажатия кнопки "НАЗАД"
     */
    @Override
    public void onBackPressed() {
        // A first back press while suggestions are shown only hides them and the keyboard; the
        // next one leaves the screen.
        if (searchListView.getVisibility() == View.VISIBLE) {
            searchListView.setVisibility(View.GONE);
            resetSearchView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is set before super.onCreate and setContentView so the inflated layout uses
        // it. "White" and "Dark" match anywhere in the string from sw0.a, "Black" only as the
        // whole string ignoring case; any other value keeps the default theme.
        if (sw0.a(this).contains("White")) {
            setTheme(R.style.AppTheme_NoActionBar);
        } else if (sw0.a(this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_NoActionBar);
        } else if (sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_NoActionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rezka_search);
        // The address from RezkaDomainPrefs replaces the default in the field declaration, so the default only
        // applies before onCreate runs.
        RezkaDOMAIN = RezkaDomainPrefs.getRezkaDomain(this);

        // Обозначаем компоненты
        newSearch = true;
        // Start state for paging: with newSearch true and page 1, the first initiateSearch
        // replaces the results rather than appending.
        PageNumber = 1;
        scrolPosit = 0;
        simpleProgressBar = (ProgressBar) findViewById(R.id.searcher_view_loading);
        // Holds the text behind history rows; a tap on a row whose link is "0" searches for the
        // entry at that position.
        suggestions = new ArrayList<String>();
        // Проверка обновлений (для устаревших)
        try {
            // The installed versionName has its dots removed and is read as one integer, so 1.2.3
            // becomes 123; at or below the value from cx0.a, a dialog that cannot be dismissed
            // offers only the update button. Any exception, such as a versionName with letters,
            // skips the check and leaves the screen usable.
            int minimum = cx0.a(this);
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String example = pInfo.versionName;
            int current = Integer.parseInt(example.replace(".", ""));

            if (current <= minimum) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle("Необходимо обновить");
                alertDialog.setMessage("Приложения нужно обновить чтобы дальше работал.");
                alertDialog.setCancelable(false);
                // The button opens UpdaterView and finishes this activity, so Back does not return
                // to the search screen.
                alertDialog.setPositiveButton(R.string.update_word, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Search.this, UpdaterView.class);
                        startActivity(intent);
                        finish();
                    }
                });
                alertDialog.show();
            }
        } catch (Exception e) {
        }

        searcherGridView = (GridView) findViewById(R.id.rezka_searcher_grid_view);
        searcherGridView.setDrawSelectorOnTop(true);
        searcherGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Passes the value from the tapped ParsedItem's d() as extra "u" to Profile;
                // position indexes items_list because the grid adapter is built from that same
                // list.
                String itemUrl = items_list.get(position).d();
                Intent intent;
                intent = new Intent(Search.this, Profile.class);
                intent.putExtra("u", itemUrl);
                startActivity(intent);
            }
        });
        searcherGridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                if (absListView.getId() == R.id.rezka_searcher_grid_view) {
                    final int currentFirstVisibleItem = i;
                    final int currentVisibleItemCount = i1;
                    final int currentTotalItemCount = i2;

                    // Loads the next page when the last row is in view, once per total: with 12
                    // first, 8 visible and 20 total the sum is 20, unlike scrolPosit 0, so page 2
                    // is requested and scrolPosit becomes 20; later events at that end see 20 and
                    // wait until appended items raise the total. An empty grid gives 0 + 0 == 0
                    // but matches scrolPosit 0, so nothing loads before the first results. If a
                    // page adds no items, the total stays equal to scrolPosit and paging stops for
                    // that query.
                    if (currentFirstVisibleItem + currentVisibleItemCount == currentTotalItemCount
                            && scrolPosit != (currentFirstVisibleItem + currentVisibleItemCount)) {

                        // With newSearch false, initiateSearch keeps PageNumber and appends to
                        // items_list instead of starting over.
                        newSearch = false;
                        PageNumber = PageNumber + 1;
                        scrolPosit = currentFirstVisibleItem + currentVisibleItemCount;
                        initiateSearch();
                    }
                }
            }
        });

        // Обработка подсказок
        searchListView = (ListView) findViewById(R.id.search_listView);
        searchListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        resetSearchView();
                        // A row whose link is "0" comes from history, and its stored text becomes
                        // the query. Other rows are fetched suggestions: the title is added to
                        // suggestions, Profile opens with the link as extra "u", and the title
                        // goes to history when absent.
                        if (Links.size() > 0) {
                            String url = Links.get(position);
                            if (url.equals("0")) {
                                taskID = suggestions.get(position);
                                search.setText(taskID);
                                initiateNewSearch();

                            } else {
                                suggestions.add(Titles.get(position));

                                Intent intent = new Intent(Search.this, Profile.class);
                                intent.putExtra("u", url);
                                startActivity(intent);
                                // Same check-then-add step as in initiateNewSearch, so a title for
                                // which SearchHistory.isInHistory(this, title) returns true is not added again.
                                if (!SearchHistory.isInHistory(Search.this, Titles.get(position))) {
                                    SearchHistory.pushEntry("0", Titles.get(position), "", Search.this);
                                }
                            }
                        }
                    }
                });
        new ArrayList<>();
        mic = (ImageView) findViewById(R.id.search_imageView_mic);

        // Убираем историю
        mic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long-pressing the mic builds a confirm dialog from the remove-history strings;
                // the callback given to c hides the list and calls SearchHistory.clearHistory.
                qc.e b = new qc.e(Search.this);
                b.h(R.string.remove_search_suggest_title);
                b.a(R.string.remove_search_suggest);
                b.g(R.string.yes);
                b.e(R.string.no);
                b.c(new qc.n() {
                    @Override
                    public void a(qc dialog, DialogAction which) {
                        resetSearchView();
                        SearchHistory.clearHistory(Search.this);
                    }
                });
                b.e();
                // Returning false leaves the long press unconsumed, so ordinary click handling can
                // still run on release.
                return false;
            }
        });

        // Слушаем изменения полей
        search = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView);
        search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // count is the number of characters inserted by this edit, not the text length:
                // typing gives count > 0 and the clear icon, while any deletion, even from "abc"
                // to "ab", gives 0, the history branch and the mic icon. loadHistory(false) does
                // nothing, so only the deletion branch can show history.
                if (count > 0) {
                    loadHistory(false);
                    mic.setImageResource(R.drawable.clear_btn);
                } else {
                    loadHistory(true);
                    mic.setImageResource(R.drawable.mic);
                }
                // Runs for every change, even when the field becomes empty, and at once hides the
                // list until its answer shows the suggestions.
                fetchSuggestionsFromDrHDRezka(s);
            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the IME search action starts a search and is consumed; other actions return
                // false so default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    resetSearchView();
                    initiateNewSearch();
                    return true;
                }
                return false;
            }
        });
        search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus with an empty field shows history; every other case calls
                // loadHistory(false), which changes nothing.
                if (hasFocus) {
                    if (search.getText().toString().length() == 0) {
                        loadHistory(true);
                    } else {
                        loadHistory(false);
                    }
                } else {
                    loadHistory(false);
                }
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
        // Focus is requested at start so the keyboard opens right away, and the focus listener
        // then shows history for the empty field.
        showKeyboard();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Column count is read again on each onStart, so a changed setting applies on return to
        // the screen. qf0.a picks whether nr0.a or or0.a supplies it: 0 means AUTO_FIT, a positive
        // number is used as the count, and a negative one or any other qf0.a value leaves the
        // columns unchanged.
        if (qf0.a(this) == 1) {
            int GridSetup = nr0.a(this);
            if (GridSetup == 0) {
                searcherGridView.setNumColumns(GridView.AUTO_FIT);
            } else if (GridSetup > 0) {
                searcherGridView.setNumColumns(GridSetup);
            }
        } else if (qf0.a(this) == 2) {
            int GridSetup = or0.a(this);
            if (GridSetup == 0) {
                searcherGridView.setNumColumns(GridView.AUTO_FIT);
            } else if (GridSetup > 0) {
                searcherGridView.setNumColumns(GridSetup);
            }
        }
        // The screen closes itself unless the offical_site string resource has exactly this text.
        if (!getResources().getString(R.string.offical_site).equals("ОФИЦИАЛЬНЫЙ САЙТ")) {
            finish();
        }
        lm.a(this);
    }

    // Обработка нажатия кнопки "НАЗАД"
    public void on_back_clicked(View view) {
        // Finishes at once instead of first hiding suggestions as onBackPressed does.
        finish();
    }

    // Обработка нажатия кнопки "CLEAR"
    public void on_clear_clicked(View view) {
        // The same control clears the field when it has text and otherwise starts voice input,
        // matching the icon the text watcher sets; recognition results come back in
        // onActivityResult.
        if (search.getText().length() > 0) {
            search.setText("");
            showKeyboard();
        } else {
            if (Searcher.isVoiceRecognitionAvailable(Search.this)) {
                Searcher.startVoiceRecognition(Search.this,
                        getString(R.string.speech_title));
            } else {
                Toast.makeText(Search.this, R.string.function_not_working,
                        Toast.LENGTH_SHORT).show();
            }
            resetSearchView();
        }
    }

    // Обработка клика по полю "ПОИСК"
    public void on_search_click(View view) {
        // Focusing the field fires the focus listener, which shows history when the field is
        // empty.
        search.requestFocus();
    }

    /**
     * Метод для отображения подсказок
     */
    private void fetchSuggestionsFromDrHDRezka(CharSequence s) {
        // Each text change POSTs the form field q to /engine/ajax/search.php under the address
        // from rf0.e, not RezkaDOMAIN, with the X-Requested-With header. The list stays hidden and
        // the spinner shown until an answer arrives.
        setLoading(true);
        if (searchListView.getVisibility() == View.VISIBLE) {
            searchListView.setVisibility(View.GONE);
        }

        OkHttpClient client = mg0.b();

        // Сборка запроса
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(String.format("%s/engine/ajax/search.php", rf0.e(this)));
        requestBuilder.header("X-Requested-With", "XMLHttpRequest");
        FormBody.Builder RequestData = new FormBody.Builder();
        // addEncoded takes the value as already percent-encoded, so FormBody does not encode the
        // typed text again.
        RequestData.addEncoded("q",s.toString());
        requestBuilder.post(RequestData.build());
        Request searchQueueGet = requestBuilder.build();

        // Recording the call before enqueue lets the response check whether a newer keystroke has
        // replaced it.
        final Call suggestCall = client.newCall(searchQueueGet);
        suggestionCall = suggestCall;
        suggestCall.enqueue(new Callback() {
                                                             @Override
                                                             public void onFailure(Call call, final IOException e) {
                                                                 runOnUiThread(new Runnable() {
                                                                     @Override
                                                                     public void run() {
                                                                         // A failed suggestion request only hides the
                                                                         // spinner; the list stays hidden.
                                                                         setLoading(false);
                                                                     }
                                                                 });
                                                             }

                                                             @Override
                                                             public void onResponse(final Call call, final Response res) {
                                                                 final String body;
                                                                 try {
                                                                     // The whole body is read on the callback thread, so
                                                                     // only the finished string is handed to the UI
                                                                     // thread.
                                                                     body = res.body().string();
                                                                 } catch (Exception e) {
                                                                     runOnUiThread(new Runnable() {
                                                                         @Override
                                                                         public void run() {
                                                                             setLoading(false);
                                                                         }
                                                                     });
                                                                     return;
                                                                 }
                                                                 runOnUiThread(new Runnable() {
                                                                     @Override
                                                                     public void run() {
                                                                         // Call objects are compared, not text, so even two
                                                                         // requests for the same text keep only the latest
                                                                         // answer.
                                                                         if (suggestCall != suggestionCall) return;
                                                                         setLoading(false);
                                                                         try {
                                                                             // Разбор полученного ответа
                                                                             String [] sug = body.split("<li>");
                                                                             ArrayList<String> myArray = new ArrayList<>();
                                                                             Links = new ArrayList<>();
                                                                             Titles = new ArrayList<>();
                                                                             for (int i = 1; i < sug.length; i++)
                                                                             {
                                                                                 String item = sug[i];
                                                                                 String bnm = yg0.a(item, "<span class=\"enty\">([^\"]+)<\\/span>");

                                                                                 // When lm.a and hu0.a both return true for the app
                                                                                 // context, every item is kept; otherwise an item is
                                                                                 // skipped if Blocklist.isBlocked returns true for
                                                                                 // bnm, the text from the enty-span pattern.
                                                                                 if (lm.a(App.getAppContext()) & hu0.a(App.getAppContext()))
                                                                                 {
                                                                                     Titles.add(yg0.a(item, "<span class=\"enty\">([^\"]+)<\\/span>"));
                                                                                     Links.add(yg0.a(item, "<a href=\"([^\"]+)\">"));
                                                                                     JSONObject Card    = new JSONObject();
                                                                                     // The card title uses a pattern ending at ")" rather
                                                                                     // than at </span>, strips any </span> and adds the
                                                                                     // ")" back; cat is set only when the rating text,
                                                                                     // with > removed and trimmed, is not empty.
                                                                                     Card.put("title", yg0.a(item, "<span class=\"enty\">([^\"]+)\\)").replace("</span>","")+")");
                                                                                     String imdbRating = yg0.a(item, "<span class=\"rating\">.*?([^\"]+)<\\/i>").replace(">","").trim();
                                                                                     if (imdbRating.length() > 0) {
                                                                                         Card.put("cat",   "Рейтинг КП: "+imdbRating);
                                                                                     }
                                                                                     myArray.add(Card.toString());
                                                                                 }
                                                                                 else if (!Blocklist.isBlocked(bnm))
                                                                                 {
                                                                                     Titles.add(yg0.a(item, "<span class=\"enty\">([^\"]+)<\\/span>"));
                                                                                     Links.add(yg0.a(item, "<a href=\"([^\"]+)\">"));
                                                                                     JSONObject Card    = new JSONObject();
                                                                                     Card.put("title", yg0.a(item, "<span class=\"enty\">([^\"]+)\\)").replace("</span>","")+")");
                                                                                     String imdbRating = yg0.a(item, "<span class=\"rating\">.*?([^\"]+)<\\/i>").replace(">","").trim();
                                                                                     if (imdbRating.length() > 0) {
                                                                                         Card.put("cat",   "Рейтинг КП: "+imdbRating);
                                                                                     }
                                                                                     myArray.add(Card.toString());
                                                                                 }
                                                                             }
                                                                             // Any exception during parsing skips this step, so
                                                                             // the list stays hidden.
                                                                             String[] res_s = myArray.toArray(new String[myArray.size()]);
                                                                             showSuggestions(s, res_s);
                                                                         } catch (Exception e)
                                                                         {
                                                                         }

                                                                     }
                                                                 });

                                                             }
                                                         });
    }

    /**
     * Отображение подсказок поиска
     *
     * @param queryString запрос
     * @param data        массив объектов
     */
    private void showSuggestions(CharSequence queryString, String[] data) {
        // Привязка массива к ListView
        SearchSuggestionsAdapter adapter = new SearchSuggestionsAdapter(this, data, queryString);
        // A new adapter is built on every call and given queryString; history rows pass an empty
        // string.
        searchListView.setAdapter(adapter);
        if (searchListView.getVisibility() == View.GONE) {
            searchListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Устанавливаем состояние загрузки
     *
     * @param enable Включить
     */
    private void setLoading(boolean enable) {
        if (enable) {
            simpleProgressBar.setVisibility(View.VISIBLE);
        } else {
            simpleProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Загрузка истории поиска
     *
     * @param force Показывать историю
     */
    private void loadHistory(boolean force) {
        // Nothing happens unless SearchHistoryPrefs reports history enabled and force is true, so
        // calls with false change nothing.
        if (SearchHistoryPrefs.isSearchHistoryState(this)) {
            if (force) {
                // Each history entry gives a row with its title, an img of "/" and an empty cat;
                // its id goes to Links and its title to suggestions at the same index, so tapping
                // a row whose id is "0" searches for that title.
                String data = SearchHistory.HistoryReader.getHistoryJson(this);
                try {
                    JSONArray obj = new JSONArray(data);
                    ArrayList<String> myArray = new ArrayList<>();
                    Links = new ArrayList<>();
                    suggestions.clear();
                    for (int i = 0; obj.length() > i; i++) {
                        JSONObject jsonObject = obj.getJSONObject(i);
                        String title = jsonObject.getString("title");

                        String id = jsonObject.getString("id");
                        Links.add(id);

                        JSONObject Card = new JSONObject();
                        Card.put("title", title);
                        suggestions.add(title);
                        Card.put("img", "/");
                        Card.put("cat", "");
                        myArray.add(Card.toString());
                        // Не больше шести записей
                        if (i == 5) {
                            i = obj.length();
                        }
                    }
                    String[] hist = myArray.toArray(new String[myArray.size()]);
                    showSuggestions("", hist);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Сброс вью поиска
     */
    public void resetSearchView() {
        // Hides the keyboard, drops focus from the field and hides the suggestion list; dropping
        // focus fires the focus listener with hasFocus false.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
        }

        search.clearFocus();
        if (searchListView.getVisibility() == View.VISIBLE) {
            searchListView.setVisibility(View.GONE);
        }
        loadHistory(false);
    }

    /**
     * Показать клавиатуру
     */
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Called at start, on field taps and after the field is cleared, so the keyboard and
            // cursor come back each time.
            imm.showSoftInput(search, 0);
        }
        search.requestFocus();
        search.setFocusable(true);
        search.setFocusableInTouchMode(true);
        search.setCursorVisible(true);
    }

    /**
     * Получаем данные с сайта
     */
    private void initiateSearch() {
        // Requests one result page for taskID; with newSearch true it first resets paging and
        // gives items_list a fresh list. For query "ab c" on page 2 the URL ends in
        // q=ab%20c&page=2, since Uri.encode writes spaces as %20. The Cookie header comes from
        // RezkaCookiesPrefs and the User-Agent from DeviceInfo.
        setLoading(true);

        if (newSearch) {
            PageNumber = 1;
            scrolPosit = 0;
            items_list = new ArrayList<>();
        }

        OkHttpClient client = mg0.b();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(RezkaDOMAIN + "/search/?do=search&subaction=search&q=" + Uri.encode(taskID) + "&page=" + PageNumber);
        requestBuilder.header("Cookie", RezkaCookiesPrefs.getRezkaCookiesIndex(App.getAppContext()));
        requestBuilder.header("User-Agent", DeviceInfo.getUserAgent());
        Request searchQueueGet = requestBuilder.build();
        // Taken when the request is sent, so an answer replaces or appends as its request said and
        // an answer for an earlier query is dropped.
        final boolean fresh = newSearch;
        final String query = taskID;

        client.newCall(searchQueueGet).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // PageNumber has already been raised and scrolPosit set, so after this
                        // failure the same end position does not request again until the total
                        // changes.
                        setLoading(false);
                        Toast.makeText(Search.this, "Не удалось отправить запрос, ошибка интернета", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response res) {
                final String html;
                try {
                    html = res.body().string();
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setLoading(false);
                            Toast.makeText(Search.this, "Ошибка при получении данных", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!query.equals(taskID)) return;
                        setLoading(false);
                        try {
                            // A fresh answer replaces items_list and a page answer appends to it;
                            // ch0.a gets the HTML and true in both cases.
                            if (fresh) {
                                items_list = ch0.a(html, true);
                            } else {
                                items_list.addAll(ch0.a(html, true));
                            }

                            // Grid state is saved before the new adapter is set and restored only
                            // when appending, so loading more keeps the scroll position while a
                            // new search starts at the top. An empty list still gets an adapter,
                            // which clears old results, plus the not-found toast.
                            Parcelable state = searcherGridView.onSaveInstanceState();
                            if (items_list.size() > 0) {
                                searcherGridView.setAdapter(new wg0(Search.this, items_list));
                            } else {
                                searcherGridView.setAdapter(new wg0(Search.this, items_list));
                                Toast.makeText(Search.this, R.string.search_result_not_found, Toast.LENGTH_SHORT).show();
                            }
                            if (!fresh) {
                                searcherGridView.onRestoreInstanceState(state);
                            }
                            // Hides the keyboard and suggestions, then gives the grid focus.
                            resetSearchView();
                            searcherGridView.requestFocus();
                        } catch (Exception e) {
                            // A parsing error shows a toast; items_list keeps whatever it held
                            // before.
                            Toast.makeText(Search.this, "Ошибка при получении данных", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

            }
        });
    }

    /**
     * Starting point for every full search: the field text becomes taskID, is saved to history
     * when absent, and paging is reset before initiateSearch. Changing taskID here is what drops
     * answers still arriving for the previous query.
     */
    private void initiateNewSearch() {
        resetSearchView();
        taskID = search.getText().toString();
        if (!SearchHistory.isInHistory(this, taskID)) {
            SearchHistory.pushEntry("0", taskID, "", this);
        }
        newSearch = true;
        PageNumber = 1;
        scrolPosit = 0;
        initiateSearch();
    }
}
