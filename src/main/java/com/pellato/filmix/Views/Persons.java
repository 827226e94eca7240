/*
 * Looks up people on a film site and shows one person's page. The typed or spoken query is posted
 * to the site's person search endpoint, and the HTML inside the JSON reply is scanned for links
 * and names. A single hit loads directly, while several hits open a picker dialog. loadPerson
 * fetches that page, scrapes the poster, name, birth date, birthplace and film count into the info
 * panel, and fills the grid with the person's films. Both requests run on OkHttp threads and hand
 * their body to runOnUiThread before touching views.
 */
package com.pellato.filmix.Views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;


import androidx.appcompat.app.AppCompatActivity;
import com.bumptech.glide.Glide;
import com.pellato.filmix.Views.API.Profile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.cf0;
import okhttp3.internal.lm;
import okhttp3.internal.BlacklistDatabase;
import okhttp3.internal.mf0;
import okhttp3.internal.nr0;
import okhttp3.internal.or0;
import okhttp3.internal.qc;
import okhttp3.internal.qf0;
import okhttp3.internal.rf0;
import okhttp3.internal.sw0;

import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

public class Persons extends AppCompatActivity {

    private GridView mGridView;
    private AutoCompleteTextView editBox;
    private ImageView clearButton;
    /**
     * Film ids scraped from the person page, kept in the same order as the entries given to the
     * grid adapter. The grid click handler looks up a tapped position here, so both lists must
     * always be added to together.
     */
    private ArrayList<String> allPersons;

    /**
     * The current search text. It is set from the edit box, the launching intent or a voice result
     * before each performSearch call, which posts it.
     */
    private String query;
    private LinearLayout infoPanel;
    private ProgressBar progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is chosen before super.onCreate so it applies to the inflated layout. Here the
        // Black case uses the action bar variant, not the NoActionBar one.
        if (sw0.a(this).contains("White")) {
            setTheme(R.style.AppTheme_NoActionBar);
        } else if(sw0.a(this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_NoActionBar);
        } else if(sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_actionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persons);
        allPersons = new ArrayList<>();
        progressbar = (ProgressBar) findViewById(R.id.persons_loading);
        // progressbar must be looked up before this call, since setLoading uses it directly.
        setLoading(false);
        clearButton = (ImageView) findViewById(R.id.persons_clear_mic_btn);
        editBox = (AutoCompleteTextView) findViewById(R.id.presons_edit_box);
        editBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // One button serves as both clear and mic: non-empty text shows the clear icon and
                // empty text shows the mic. on_clear_clicked branches on the same length test.
                if (charSequence.length() > 0) {
                    clearButton.setImageResource(R.drawable.clear_btn);
                } else {
                    clearButton.setImageResource(R.drawable.mic);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        editBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard search action starts a search; returning false lets the view
                // handle any other action itself.
                if(i == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    query = editBox.getText().toString();
                    performSearch();
                    return true;
                }
                return false;
            }
        });
        editBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showKeyboard();
            }
        });
        infoPanel = (LinearLayout)findViewById(R.id.persons_info_panel);
        infoPanel.setVisibility(View.GONE);
        mGridView = findViewById(R.id.grid_persons_view);
        mGridView.setDrawSelectorOnTop(true);
        // The info panel stays hidden while the grid has focus and is shown again when focus
        // leaves, even if no person has been loaded yet.
        mGridView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b) {
                    infoPanel.setVisibility(View.GONE);
                } else {
                    infoPanel.setVisibility(View.VISIBLE);
                }
            }
        });
        mGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch on the grid hides the panel. Returning false leaves the touch to the
                // grid's own scrolling and click handling.
                infoPanel.setVisibility(View.GONE);
                return false;
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The film id is sent under both the u and id extras. Position i indexes
                // allPersons, whose order matches the adapter list built in loadPerson.
                Intent intent = new Intent(Persons.this, Profile.class);
                intent.putExtra("u", allPersons.get(i));
                intent.putExtra("id", allPersons.get(i));
                startActivity(intent);
            }
        });
        // A caller can pass a name under the person extra to search at once; otherwise the
        // keyboard opens for typing.
        if (getIntent().hasExtra("person")) {
            hideKeyboard();
            query = getIntent().getStringExtra("person");
            editBox.setText(query);
            performSearch();
        } else {
            showKeyboard();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data is handled, and the first recognition result
        // becomes the query. A null or empty result list throws, and the catch logs it and skips
        // the search.
        if (resultCode == RESULT_OK && null != data) {
            try {
                // Доавем полученные результаты
                ArrayList<String> result = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                query = result.get(0);
                editBox.setText(query);
                hideKeyboard();
                performSearch();
            } catch (Exception e) {
                Log.e("PELLATO/RECOGNITIONERROR", e.getMessage() + " / ");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // обновляем вид
        if (qf0.a(this).intValue() == 1) {
            int cols = nr0.a(this);
            if (cols == 0) {
                // авто колонки
                mGridView.setNumColumns(GridView.AUTO_FIT);
            } else if (cols > 0) {
                mGridView.setNumColumns(cols);
            }
        } else if (qf0.a(this).intValue() == 2) {
            int cols = or0.a(this);
            if (cols == 0) {
                // авто колонки
                mGridView.setNumColumns(GridView.AUTO_FIT);
            } else if (cols > 0) {
                mGridView.setNumColumns(cols);
            }
        }
        // Runs on every start, after the column setup: the screen closes unless the offical_site
        // string resource equals this exact literal.
        if (!getResources().getString(R.string.offical_site).equals("ОФИЦИАЛЬНЫЙ САЙТ")) {
            finish();
        }
        lm.a(this);
    }

    //CLICKS
    public void on_back_clicked(View view) {
        finish();
    }

    /**
     * With text present, the button clears it and reopens the keyboard. With no text, it starts
     * voice input, whose result arrives in onActivityResult, or shows a toast if recognition is
     * unavailable.
     */
    public void on_clear_clicked(View view) {
        if (editBox.getText().length() > 0) {
            editBox.setText("");
            showKeyboard();
        } else {
            if (Searcher.isVoiceRecognitionAvailable(this)) {
                Searcher.startVoiceRecognition(this, "Имя актёра, актрисы, режиссёра ...");
            } else {
                Toast.makeText(this, R.string.function_not_working, Toast.LENGTH_SHORT).show();
            }
            hideKeyboard();
        }
    }

    /**
     * id is used directly as the request URL, so callers pass a full page link, such as one
     * collected from the search results.
     */
    private void loadPerson(String id) {
        setLoading(true);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Both requests limit the client to HTTP/1.1 and send the cookie string from mf0.
        clientBuilder.protocols(Arrays.asList(Protocol.HTTP_1_1));
        OkHttpClient client = clientBuilder.build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.header("cookie", mf0.a(Persons.this));
        requestBuilder.url(id);

        client.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setLoading(false);
                        Toast.makeText(Persons.this, "Не удалось запустить поиск: " + e1.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                String bodyText = null;
                Exception bodyError = null;
                try {
                    // The body is read here on the OkHttp thread because reading may block. Any
                    // read error is carried to the UI thread and rethrown there, so a single catch
                    // handles it.
                    bodyText = response.body().string();
                } catch (Exception ex) {
                    bodyError = ex;
                }
                final String body = bodyText;
                final Exception readError = bodyError;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setLoading(false);
                        String data = "";
                        try {
                            if (readError != null) throw readError;
                            data = body;
                            try {
                                // стягиваем poster
                                String poster = data.substring(data.indexOf("<meta property=\"og:image\" content=\"") + 35);
                                poster = poster.substring(0, poster.indexOf("\""));
                                // A poster URL ending in the placeholder file name checked here is
                                // replaced by the local noavatar image; any other URL is loaded by
                                // Glide.
                                if (poster.endsWith("filmix.png")) {
                                    // есть заглушка
                                    ImageView posterImg = (ImageView)findViewById(R.id.persons_image);
                                    posterImg.setImageResource(R.drawable.noavatar);
                                } else {
                                    Glide.with(Persons.this)
                                            .load(poster)
                                            .into((ImageView) findViewById(R.id.persons_image));
                                }
                            } catch (Exception ignored) {}
                            try {
                                // стягиваем имя
                                String name = data.substring(data.indexOf("<div class=\"name\" itemprop=\"name\">") + 34);
                                name = name.substring(0, name.indexOf("<"));
                                TextView personName = (TextView)findViewById(R.id.persons_name);
                                personName.setText(name.trim());
                            } catch (Exception ignored) {}
                            try {
                                // стягиваем ДР
                                if (data.contains("<time class=\"personebirth\" itemprop=\"birthDate\" datetime=\"")) {
                                    // Unlike the other fields, the cut starts at the marker
                                    // itself. The opening time tag is therefore kept, then removed
                                    // by the tag-stripping regex along with any nested tags. A
                                    // page without the marker shows N/A.
                                    String bday = data.substring(data.indexOf("<time class=\"personebirth\" itemprop=\"birthDate\" datetime=\""));
                                    bday = bday.substring(0, bday.indexOf("</time>"));
                                    bday = bday.replaceAll("<.*?>", "");
                                    TextView personBday = (TextView) findViewById(R.id.persons_bday);
                                    personBday.setText(bday.trim());
                                } else {
                                    TextView personBday = (TextView) findViewById(R.id.persons_bday);
                                    personBday.setText("N/A");
                                }
                            } catch (Exception ignored) {}
                            try {
                                // стягиваем место рождения
                                if (data.contains("<span class=\"text-item\" itemprop=\"address\">")) {
                                    // 43 is the length of the address marker. A missing birthplace
                                    // hides the view instead of showing a default.
                                    String birthPlace = data.substring(data.indexOf("<span class=\"text-item\" itemprop=\"address\">") + 43);
                                    birthPlace = birthPlace.substring(0, birthPlace.indexOf("<"));
                                    TextView personBirthPlace = (TextView) findViewById(R.id.persons_place);
                                    personBirthPlace.setText(birthPlace.trim());
                                    personBirthPlace.setVisibility(View.VISIBLE);
                                } else {
                                    TextView personBirthPlace = (TextView) findViewById(R.id.persons_place);
                                    personBirthPlace.setVisibility(View.GONE);
                                }
                            } catch (Exception ignored) {}
                            try {
                                // стягиваем количество фильмов
                                if (data.contains("<span class=\"mark\">")) {
                                    // 19 is the length of the mark span marker. The count falls
                                    // back to 0 both when the marker is missing and when cutting
                                    // fails.
                                    String filmCount = data.substring(data.indexOf("<span class=\"mark\">") + 19);
                                    filmCount = filmCount.substring(0, filmCount.indexOf("<"));
                                    TextView personFilmCount = (TextView) findViewById(R.id.persons_films_count);
                                    personFilmCount.setText(filmCount.trim());
                                } else {
                                    TextView personFilmCount = (TextView) findViewById(R.id.persons_films_count);
                                    personFilmCount.setText("0");
                                }
                            } catch (Exception e) {
                                TextView personFilmCount = (TextView) findViewById(R.id.persons_films_count);
                                personFilmCount.setText("0");
                            }

                            // The panel is shown only after every field block has run; a body read
                            // error skips straight to the toast below.
                            infoPanel.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            // This already runs on the UI thread, so the toast shows at once. The
                            // return skips the film list.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(Persons.this, "Не удалось запустить поиск: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }
                        try {
                            // стягиваем образы
                            data = data.substring(data.indexOf("<ul class=\"slider-wrap overview\" id=\"news-wrap\">"));
                            data = data.substring(0, data.indexOf("</ul>"));
                            ArrayList<String> strList = new ArrayList<String>();
                            allPersons = new ArrayList<>();
                            // Each pass uses up one link. The text after the href is split at the
                            // closing quote, and the id is the last path segment up to its first
                            // dash; for example, /x/12345-some-title gives 12345, which is checked
                            // as f_12345. data then moves past the used part, so the loop ends
                            // once no links remain.
                            while (data.contains("<a href=\"")) {
                                String link = data.substring(data.indexOf("<a href=\"") + 9);
                                int hElement = link.indexOf("\"");
                                String hrf = link.substring(hElement);
                                String href = link.substring(0, hElement);
                                String film_title = href.substring(href.lastIndexOf("/") + 1);
                                film_title = film_title.substring(0, film_title.indexOf("-"));
                                // Blacklisted ids are skipped entirely: neither allPersons nor
                                // strList gets them, so indexes in the two lists stay aligned, and
                                // data moves on to the text after the href.
                                if (!BlacklistDatabase.isBlacklisted(String.format("f_%s", film_title))) {
                                    allPersons.add(film_title);
                                    // 10 and 23 are the lengths of the img src and film-name
                                    // markers. Each grid entry is a JSON string holding id, poster
                                    // and title, and the entries are passed to the cf0 adapter.
                                    String poster = hrf.substring(hrf.indexOf("<img src=\"") + 10);
                                    int posterElement = poster.indexOf("\"");
                                    String psrtrElmnt = poster.substring(posterElement);
                                    poster = poster.substring(0, posterElement);
                                    String ttlElmnt = psrtrElmnt.substring(psrtrElmnt.indexOf("<div class=\"film-name\">") + 23);
                                    int titleElement = ttlElmnt.indexOf("<");
                                    data = ttlElmnt.substring(titleElement);
                                    String title = ttlElmnt.substring(0, titleElement);
                                    strList.add(new JSONObject()
                                            .put("id", film_title)
                                            .put("poster", poster)
                                            .put("title", title).toString());
                                } else {
                                    // пропускаем скрытый фильм
                                    data = hrf;
                                }
                            }
                            cf0 adapter = new cf0(Persons.this, strList);
                            mGridView.setAdapter(adapter);
                        } catch (Exception e) {
                            return;
                        }
                    }
                });
            }
        });
    }

    private void setLoading(boolean value) {
        if (value) {
            progressbar.setVisibility(View.VISIBLE);
        } else {
            progressbar.setVisibility(View.GONE);
        }
    }

    /**
     * allPersons and the grid are cleared before the request, so old results cannot be tapped
     * while the new search runs. The info panel stays hidden until a person loads.
     */
    private void performSearch() {
        allPersons = new ArrayList<>();

        ArrayList<String> persons = new ArrayList<String>();
        cf0 newAdapter = new cf0(Persons.this, persons);
        mGridView.setAdapter(newAdapter);

        setLoading(true);

        infoPanel.setVisibility(View.GONE);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.protocols(Arrays.asList(Protocol.HTTP_1_1));
        OkHttpClient client = clientBuilder.build();

        Request.Builder requestBuilder = new Request.Builder();
        // The endpoint is built from the base address returned by rf0, and the x-requested-with
        // header marks the request as an AJAX call. addEncoded treats the query as already
        // encoded.
        requestBuilder.url(rf0.a((Context) Persons.this) + "/engine/ajax/persones_search.php");
        requestBuilder.header("x-requested-with", "XMLHttpRequest");
        requestBuilder.header("cookie", mf0.a(Persons.this));
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.addEncoded("searchStr", query);
        requestBuilder.post(formBuilder.build());

        client.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setLoading(false);
                        Toast.makeText(Persons.this, "Не удалось запустить поиск: " + e1.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                String bodyText = null;
                Exception bodyError = null;
                try {
                    bodyText = response.body().string();
                } catch (Exception ex) {
                    bodyError = ex;
                }
                final String body = bodyText;
                final Exception readError = bodyError;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setLoading(false);
                        try {
                            if (readError != null) throw readError;
                            String data = body;
                            // An empty body counts as no results. Otherwise the result HTML is
                            // read from the JSON error field, and each link found there adds one
                            // URL and one trimmed title at the same index.
                            if (data.length() > 0) {
                                JSONObject mainObject = new JSONObject(data);
                                data = mainObject.getString("error");
                                ArrayList<String> titles = new ArrayList<>();
                                final ArrayList<String> urls = new ArrayList<>();
                                while (data.contains("<a href=\"")) {
                                    String link = data.substring(data.indexOf("<a href=\"") + 9);
                                    int hElement = link.indexOf("\"");
                                    String hrf = link.substring(hElement);
                                    urls.add(link.substring(0, hElement));
                                    // 19 is the length of the title div marker. data moves past
                                    // the consumed title, so the loop ends once no links remain.
                                    String ttlElmnt = hrf.substring(hrf.indexOf("<div class=\"title\">") + 19);
                                    int titleElement = ttlElmnt.indexOf("<");
                                    data = ttlElmnt.substring(titleElement);
                                    titles.add(ttlElmnt.substring(0, titleElement).trim());
                                }
                                // No titles shows a toast, exactly one loads that person at once,
                                // and two or more open a list dialog whose chosen index picks the
                                // URL from urls.
                                if (titles.size() == 0) {
                                    Toast.makeText(Persons.this, "По Вашему запросу ничего не найдено!", Toast.LENGTH_SHORT).show();
                                } else if (titles.size() == 1) {
                                    loadPerson(urls.get(0));
                                } else {
                                    qc.e db = new qc.e(Persons.this);
                                    db.e("Результаты");
                                    db.a(titles);
                                    db.a(new qc.i() {
                                        @Override
                                        public void a(qc dialog, View view, int i, CharSequence charSequence) {
                                            loadPerson(urls.get(i));
                                        }
                                    });
                                    db.e();
                                }
                            } else {
                                Toast.makeText(Persons.this, "По Вашему запросу ничего не найдено!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(Persons.this, "По Вашему запросу ничего не найдено!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    public void on_person_search_click(View view) {
        showKeyboard();
    }

    /**
     * Hiding is skipped if the input service is null, but focus is cleared either way.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(editBox.getWindowToken(), 0);
        editBox.clearFocus();
    }

    /**
     * The keyboard is requested before focus; then the box is made focusable, in touch mode too,
     * with a visible cursor.
     */
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editBox, 0);
        editBox.requestFocus();
        editBox.setFocusable(true);
        editBox.setFocusableInTouchMode(true);
        editBox.setCursorVisible(true);
    }
}
