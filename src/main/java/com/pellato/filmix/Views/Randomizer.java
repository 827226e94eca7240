/*
 * Lets the user choose a year range, a country, a genre and one of three modes, then asks the
 * server for one random film and opens its profile. onCreate fills two spinners from JSON maps.
 * For each spinner it keeps a parallel list of filter codes, so a spinner position picks the label
 * and its code alike. Text watchers keep the year fields updated as the user types.
 * on_random_clicked clamps the years, builds the filter string and calls findRandomFilm. That
 * method POSTs the filter asynchronously, takes the first data-id attribute from the HTML reply
 * and starts Profile with it. All selection state is static, so it is shared across instances of
 * the activity.
 */
package com.pellato.filmix.Views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;


import androidx.appcompat.app.AppCompatActivity;
import com.pellato.fx.API.Profile;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.cg0;
import okhttp3.internal.ex0;
import okhttp3.internal.lf0;
import okhttp3.internal.lm;
import okhttp3.internal.mg0;
import okhttp3.internal.qc;
import okhttp3.internal.rf0;
import okhttp3.internal.sw0;

import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

public class Randomizer extends AppCompatActivity {

    /**
     * Built in onCreate from the rf0 base address plus the endpoint path; findRandomFilm needs it
     * set first.
     */
    private static String randomMovieUrl;
    /**
     * Zero, the static default, means no year has been typed yet; on_random_clicked replaces zero
     * with a default bound.
     */
    private static int minYear;
    private static int maxYear;
    /**
     * Filter code of the chosen country, or "" for the first, "not selected" entry; appended to
     * the filter string.
     */
    private static String country;
    private static String genre;
    /**
     * Mode code chosen by the third spinner: "", "-m7" or "-m14".
     */
    private static String genreSuffix;
    /**
     * Filter codes parallel to the country spinner's labels; index 0 holds "" to match the "not
     * selected" label.
     */
    private static ArrayList<String> countries;
    private static ArrayList<String> genres;
    EditText maxYearEdit;
    EditText minYearEdit;
    private OkHttpClient httpClient = new OkHttpClient();

    /**
     * Stores the code in the static field and returns the same argument unchanged.
     */
    static String setCountry(String country) {
        Randomizer.country = country;
        return country;
    }

    /**
     * Shows a progress dialog, sends the filter as a form POST and handles the reply on the UI
     * thread; every failure path closes the dialog and shows the same "not found" toast.
     */
    private void findRandomFilm(String filter) {
        final qc.e d = new qc.e(Randomizer.this);
        d.b(true);
        d.a(true, 0);
        final qc dialog = d.e();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("filter", filter);
        FormBody body = formBody.build();
        Request.Builder mRequest = new Request.Builder();
        mRequest.url(randomMovieUrl);
        mRequest.header("accept", "");
        mRequest.header("X-FX-Token", ex0.a(this));
        mRequest.header("User-Agent", "");
        mRequest.header("X-Requested-With", "XMLHttpRequest");
        // post(body) on the next line replaces this empty body, so the form is what gets sent.
        mRequest.method("POST", RequestBody.create(null, new byte[0]));
        mRequest.post(body);
        Request request = mRequest.build();
        // enqueue runs the call on an OkHttp worker thread, which is why each callback touches
        // views only through runOnUiThread.
        final Call call = mg0.a().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                Randomizer.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog.isShowing()) dialog.dismiss();
                        Toast.makeText(Randomizer.this, R.string.randomizer_not_found_film, Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) {
                if (response.isSuccessful()) {
                    cg0.a(response, Randomizer.this);
                    String read = null;
                    // If reading fails, read stays null; the later split then throws inside the UI
                    // runnable and ends in the "not found" toast.
                    try {
                        read = response.body().string();
                    } catch (Exception ignores) {}
                    final String responseBody = read;
                    Randomizer.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (dialog.isShowing()) dialog.dismiss();
                                String body = responseBody;
                                // Example: a reply containing data-id="4821" class="x" splits once
                                // at the first marker, leaving 4821" class="x", and the substring
                                // up to the next quote gives 4821. With no marker, index [1]
                                // throws and the catch shows the toast.
                                body = body.split("data-id=\"", 2)[1];
                                String id = body.substring(0, body.indexOf("\""));

                                Intent profile = new Intent(Randomizer.this, Profile.class);
                                // The Profile activity receives the film id under the extra "u".
                                profile.putExtra("u", id.trim());
                                Randomizer.this.startActivity(profile);
                            } catch (Exception ex) {
                                if (dialog.isShowing()) dialog.dismiss();
                                Toast.makeText(Randomizer.this, R.string.randomizer_not_found_film, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    Log.e("notsuc", response.toString() + "/");
                    // The body is not read on this path, so the response is closed here to release
                    // it.
                    response.close();
                    Randomizer.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog.isShowing()) dialog.dismiss();
                            Toast.makeText(Randomizer.this, R.string.randomizer_not_found_film, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns the spinner labels with "not selected" first, and appends each matching filter code
     * to the static countries list. countries must already exist and hold its leading "" so the
     * indexes line up; onCreate does that first. Each "f" in a key becomes "-c", so a key "f5"
     * would become "-c5". On a parse error the lists keep what was added so far, and a label and
     * its code are always added together.
     */
    private ArrayList<String> loadCountries() {
        ArrayList<String> out = new ArrayList<>();
        out.add(getString(R.string.randomizer_spinner_not_selected));
        try {
            JSONObject object = new JSONObject(lf0.a(this));
            for (int i = 0; i < object.names().length(); i++) {
                String key = object.names().getString(i);
                out.add(object.getString(key));
                countries.add(key.replace("f", "-c"));
            }
        } catch (Exception ex) {
            Log.e("ex", ex.getMessage());
        }
        return out;
    }

    /**
     * Same as loadCountries for genres: the labels come from lf0.b, the codes go to the static
     * genres list, and each "f" in a key becomes "-g".
     */
    private ArrayList<String> loadGenres() {
        ArrayList<String> out = new ArrayList<>();
        out.add(getString(R.string.randomizer_spinner_not_selected_genres));
        try {
            JSONObject object = new JSONObject(lf0.b(this));
            for (int i = 0; i < object.names().length(); i++) {
                String key = object.names().getString(i);
                out.add(object.getString(key));
                genres.add(key.replace("f", "-g"));
            }
        } catch (Exception ex) {
            Log.e("ex", ex.getMessage());
        }
        return out;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so the layout is inflated with it. "White"
        // and "Dark" match as substrings, "Black" only as the whole string ignoring case; any
        // other value keeps the manifest theme.
        if(sw0.a(this).contains("White")) {
            setTheme(R.style.AppTheme);
        } else if (sw0.a(this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_actionBar);
        } else if (sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_actionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_randomizer );
        mg0.a(this);
        setTitle(getString(R.string.randomizer_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        randomMovieUrl = rf0.a((Context) this) + "/engine/ajax/random_movie.php";
        final Button randomButton = findViewById(R.id.randomizer_btn);
        // Created and seeded with "" before loadCountries runs, so loadCountries appends its codes
        // after the "not selected" slot.
        countries = new ArrayList<>();
        countries.add("");
        ArrayAdapter<String> countries_adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,  loadCountries());
        countries_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner2 = findViewById(R.id.randomizer_countrys_spinner);
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes both the adapter's labels and countries, which have the
                // same length.
                setCountry(countries.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        spinner2.setAdapter(countries_adapter);

        genres = new ArrayList<>();
        genres.add("");

        ArrayAdapter<String> genres_adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,  loadGenres());
        genres_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner3 = findViewById(R.id.randomizer_genres_spinner);
        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                genre = genres.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        spinner3.setAdapter(genres_adapter);
        Spinner spinner = findViewById(R.id.randomizer_spinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each mode changes the title, the button text and the suffix together; a position
                // above 2 leaves all three as they were.
                switch (position) {
                    case 0:
                        Randomizer.this.setTitle(Randomizer.this.getString(R.string.randomizer_title));
                        randomButton.setText(R.string.randomizer_title);
                        genreSuffix = "";
                        break;
                    case 1:
                        Randomizer.this.setTitle(Randomizer.this.getString(R.string.randomizer_title_1));
                        randomButton.setText(R.string.randomizer_title_1);
                        genreSuffix = "-m7";
                        break;
                    case 2:
                        Randomizer.this.setTitle(Randomizer.this.getString(R.string.randomizer_title_2));
                        randomButton.setText(R.string.randomizer_title_2);
                        genreSuffix = "-m14";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        minYearEdit = findViewById(R.id.min_year_edittext);
        minYearEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // An empty or non-numeric field throws and is ignored, so clearing the field
                    // keeps the last number parsed.
                    minYear = Integer.parseInt(minYearEdit.getText().toString());
                } catch (Exception ignores) {}
            }
        });
        minYearEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the field loses focus, a year outside 1902..2020 is replaced by a bound
                // string, which the text watcher then parses back into minYear.
                if (!hasFocus) {
                    try {
                        int inp = Integer.parseInt(minYearEdit.getText().toString());
                        if (inp < 1902) minYearEdit.setText(R.string.randomizer_min_year);
                        if (inp > 2020) minYearEdit.setText(R.string.randomizer_max_year);
                    } catch (Exception ignores) {}
                }
            }
        });

        maxYearEdit = findViewById(R.id.max_year_edittext);
        maxYearEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    maxYear = Integer.parseInt(maxYearEdit.getText().toString());
                } catch (Exception ignores) {}
            }
        });
        maxYearEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    try {
                        int inp = Integer.parseInt(maxYearEdit.getText().toString());
                        if (inp < 1902) maxYearEdit.setText(R.string.randomizer_min_year);
                        if (inp > 2020) maxYearEdit.setText(R.string.randomizer_max_year);
                    } catch (Exception ignores) {}
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        lm.a(this);
    }

    /**
     * Clamps both years into 1902..2021 and writes any change back into the fields before building
     * the filter. Example: both fields untouched (0) and mode 1 give maxYear 2021 and minYear
     * 1902; with country "-c5" and genre "" the filter is "y1902;2021-c5-m7".
     */
    public void on_random_clicked(View view) {
        if (maxYear > 2021) {
            maxYear = 2021;
            maxYearEdit.setText(R.string.randomizer_max_year);
        } else if (maxYear == 0) {
            maxYear = 2021;
            maxYearEdit.setText(R.string.randomizer_max_year);
        } else if (maxYear < 1902) {
            maxYear = 1902;
            maxYearEdit.setText(R.string.randomizer_min_year);
        }

        if (minYear > 2021) {
            minYear = 2021;
            minYearEdit.setText(R.string.randomizer_max_year);
        } else if (minYear == 0) {
            minYear = 1902;
            minYearEdit.setText(R.string.randomizer_min_year);
        } else if (minYear < 1902) {
            minYear = 1902;
            minYearEdit.setText(R.string.randomizer_min_year);
        }

        // An inverted range only shows an error toast; no request is sent.
        if (minYear > maxYear) Toast.makeText(this, R.string.randomizer_min_error, Toast.LENGTH_SHORT).show();
        else this.findRandomFilm("y" + minYear + ";" + maxYear + country + genre + genreSuffix);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation just closes this activity and returns to whatever started it.
        finish();
        return true;
    }
}
