/*
 * Shows a playlist passed in the starting Intent as either a movie or a season and episode list,
 * and opens the chosen stream in AllohaWeb. onCreate reads the JSON under "data" and branches:
 * without "seasons" it goes to showMovie, and with "seasons" it goes to showSeasons, which fills
 * one ListView. The list's click handler then either expands a season into episodes or launches an
 * episode, using seasons, seasonKeys, episodeKeys and seasonPosition left by the earlier step.
 * Back and Up return from the episode list to the season list. Watched marks go through sx0 under
 * checksKey, and the last chosen season is written through rx0 and read back under savedKey.
 */
package com.pellato.global.services;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.afollestad.materialdialogs.DialogAction;
import com.pellato.global.frameworks.App;
import com.pellato.global.widgets.AllohaWeb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import okhttp3.internal.UrlOpener;
import okhttp3.internal.hg0;
import okhttp3.internal.if0;
import okhttp3.internal.ku0;
import okhttp3.internal.lm;
import okhttp3.internal.qc;
import okhttp3.internal.rx0;
import okhttp3.internal.sw0;
import okhttp3.internal.sx0;

import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

/**
 * A single activity handles both the movie and the series flow; showingSeasons tells the click,
 * Back and Up handlers which list is on screen.
 */
public class AllohaIframe extends AppCompatActivity {

    private String title = "TEST";                                              // Заголовок тайтла
    private String checksKey = "0";                                             // Ключ отметок просмотра
    private JSONObject seasons;                                                 // Содержимое сезонов
    /**
     * Raw keys of the "seasons" object, sorted numerically so that index p of the shown season
     * list selects seasonKeys.get(p).
     */
    private ArrayList<String> seasonKeys;
    /**
     * Serialized JSON rows ({title, subtitle, folder}) for the season list. The list is kept so
     * Back and Up can rebuild it, and an empty list means there is nothing to go back to.
     */
    private ArrayList<String> seasonItems;
    private ListView listView;                                                  // Лист сезонов и серий
    private boolean showingSeasons;                                             // Показан ли список сезонов
    /**
     * Index of the clicked season in the sorted list. It is used to find the episodes again at
     * launch time and as the season part of the watched-mark key.
     */
    private int seasonPosition;
    /**
     * Episode keys of the open season, sorted in the same order as the shown episode rows.
     */
    private ArrayList<String> episodeKeys;
    /**
     * The static fields below are shared by every instance of this activity, which is why onCreate
     * resets them before use.
     */
    private static String fxId;
    private static String seasonNumber;
    private static String episodeNumber;
    private static String translationName;
    private static String savedKey;                                             // Ключ сохраненных данных тайтла
    private static String savedTranslation;
    private static Integer savedSeason;


    /**
     * Запускает плеер фильма, а если озвучек несколько — показывает диалог выбора озвучки
     *
     * @param data — полученный Json объект
     */
    private void showMovie(JSONObject data) {
        // Any JSON failure in this method, such as a missing "translation_iframe" or "iframe",
        // only shows a toast, and the activity stays open.
        try {
            JSONObject translations = data.getJSONObject("translation_iframe");
            // Creating Array Lists
            ArrayList<String> aTransName = new ArrayList<>();
            // Names and URLs are filled in the same order, so a position picked in the dialog
            // indexes aTransUrl directly.
            final ArrayList<String> aTransUrl = new ArrayList<>();

            // Если озвучка одна
            if (translations.length() < 2) {
                // Вытаскиваем ссылку на плеер
                String url = data.getString("iframe");
                // Запускаем проигрыватель
                Intent intent = new Intent(AllohaIframe.this, AllohaWeb.class);
                intent.putExtra("u", url);
                intent.putExtra("t", title);
                startActivity(intent);
                // finish() removes this chooser, so returning from the player skips it.
                finish();
            } else {
                // Запихиваем данные в Арраи Лист
                for (int i = 0; i < translations.length(); i++) {
                    // names() is read in index order for both lists, which keeps entry i of
                    // aTransName paired with entry i of aTransUrl.
                    aTransName.add(translations.getJSONObject(translations.names().getString(i)).getString("name"));
                    aTransUrl.add(translations.getJSONObject(translations.names().getString(i)).getString("iframe"));
                }

                qc.e mB = new qc.e(AllohaIframe.this);
                mB.h(R.string.mw_choose_voice);
                mB.a(aTransName);
                mB.a(new qc.i() {
                    @Override
                    public void a(qc dialog, View itemView, int position, CharSequence text) {
                        String ur = aTransUrl.get(position);
                        Intent intent = new Intent(AllohaIframe.this, AllohaWeb.class);
                        intent.putExtra("u", ur);
                        intent.putExtra("t", title);
                        startActivity(intent);
                        finish();
                    }
                });
                // The player is started only from the dialog's callback, after the user picks a
                // voice.
                mB.e();
            }
        } catch (Exception unused) {
            Toast.makeText(AllohaIframe.this, "Не удлаось получить данные", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the shared seasonNumber and returns its argument unchanged. The title passed to the
     * player reads that field.
     */
    static String setSeasonNumber(String r) {
        seasonNumber = r;
        return r;
    }

    /**
     * Данная функция позволяет определить количество сезонов и их наименонваний
     *
     * @param data — полученный Json объект
     */
    private void showSeasons(JSONObject data) {
        // On any parse failure the activity shows a toast and closes, because no season list can
        // be shown.
        try {
            seasons = data.getJSONObject("seasons");
            seasonKeys = new ArrayList<>();
            seasonItems = new ArrayList<>();
            // Парсим и запихиваем в массив данные сезонов
            for (int i = 0; i < seasons.length(); i++) {
                seasonKeys.add(seasons.names().getString(i));
                // The title comes from each season's own "season" field, not from its key, and the
                // row sort below reads the number back from this title.
                String name = String.format("%s - Сезон", seasons.getJSONObject(seasons.names().getString(i)).getString("season"));
                // Запихиваем значения сезонов в массив
                String sub = String.format("%d СЕРИЙ", seasons.getJSONObject(seasons.names().getString(i)).getJSONObject("episodes").length());
                seasonItems.add(new JSONObject().put("title", name).put("subtitle", sub).put("folder", true).toString());
            }
            // Упорядочиваем массив
            Collections.sort(seasonKeys, new Comparator<String>() {
                // Keeps only the digits of a key and parses them, so "s12" gives 12, and a key
                // with no digits gives 0 and sorts first.
                int n(String a) {
                    String b = a.replaceAll("\\D", "");
                    return (b.isEmpty()) ? 0 : Integer.parseInt(b);
                }

                @Override
                public int compare(String a, String b) {
                    // Keys are compared as numbers, not text, so keys "10", "2", "1" end up
                    // ordered 1, 2, 10.
                    return n(a) - n(b);
                }
            });
            // Rows use the same numeric rule, applied to their title, which keeps their order
            // matching seasonKeys.
            Collections.sort(seasonItems, new Comparator<String>() {
                int n(String a) {
                    try {
                        // If a row is not valid JSON, the whole string is used for digit
                        // extraction instead.
                        a = new JSONObject(a).getString("title");
                    } catch (Exception ignored) {
                    }
                    String b = a.replaceAll("\\D", "");
                    return (b.isEmpty()) ? 0 : Integer.parseInt(b);
                }

                @Override
                public int compare(String a, String b) {
                    return n(a) - n(b);
                }
            });
            // Показываем список сезонов
            setTitle(R.string.mw_choos_season);
            showingSeasons = true;
            hg0 aAdapt = new hg0(AllohaIframe.this, seasonItems);
            listView.setAdapter(aAdapt);
            // Автопереход к сохраненному сезону
            if (ku0.a(AllohaIframe.this) & (savedSeason != null)) {
                listView.performItemClick(listView.findViewWithTag(listView.getAdapter().getItem(savedSeason)), savedSeason, listView.getAdapter().getItemId(savedSeason));
            }
        } catch (Exception unused) {
            Toast.makeText(AllohaIframe.this, "Не удалось разобрать плейлист", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // On the episode list, Back rebuilds the season list from seasonItems. In the movie flow
        // seasonItems stays empty and showingSeasons stays false, so Back just closes.
        if (!showingSeasons) {
            if (seasonItems.size() > 0) {
                hg0 aAdapt = new hg0(AllohaIframe.this, seasonItems);
                listView.setAdapter(aAdapt);
                showingSeasons = true;
                setTitle(R.string.mw_choos_season);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle b) {
        // The theme must be set before super.onCreate and setContentView so it applies to the
        // inflated layout. Only a value without "White" or "Dark" reaches the "Black" check, and
        // no match keeps the manifest theme.
        if (sw0.a(AllohaIframe.this).contains("White")) {
            setTheme(R.style.AppTheme);

        }
        else if (sw0.a(AllohaIframe.this).contains("Dark")){

            setTheme(R.style.AppDarkTheme_actionBar);
        }
        else if (sw0.a(AllohaIframe.this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_actionBar);
        }

        super.onCreate(b);
        setContentView(R.layout.activity_alloha);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.video_from_alloha);
        // The static saved values are cleared because an earlier instance could have left values
        // for another title.
        savedSeason = null;
        savedTranslation = null;
        // Получаем идентификатор тайтла
        if (getIntent().hasExtra("fxid")) {
            // Without an "fxid" extra, fxId is null and is passed on as null to if0.a.
            fxId = getIntent().getExtras().getString("fxid");
        } else {
            fxId = null;
        }
        // Инициализируем лист
        ListView allohaList = (ListView) findViewById(R.id.alloha_list_view);
        listView = allohaList;
        allohaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, final View view, int p, long id) {
                // Every JSON or index error in this handler is caught and reported with a toast.
                // The current list stays as it is.
                try {
                    if (showingSeasons) {
                        // Меняем заголовок и выводим список серий.
                        AllohaIframe.this.seasonPosition = p;
                        // The clicked index is written through rx0 at once, together with the last
                        // saved translation, so reopening this title can restore the season.
                        savedSeason = p;
                        rx0.a(savedKey, savedTranslation, Integer.toString(savedSeason));
                        AllohaIframe.setSeasonNumber(seasonKeys.get(p));

                        // Episodes are looked up by the sorted key at the clicked index.
                        JSONObject episodes = seasons.getJSONObject(seasonKeys.get(p)).getJSONObject("episodes");
                        episodeKeys = new ArrayList<>();
                        ArrayList<String> episodeItems = new ArrayList<>();

                        for (int i = 0; i < episodes.length(); i++) {
                            String episode = episodes.names().getString(i);
                            episodeKeys.add(episode);

                            String name = String.format("%s - Серия", episode);

                            // Записываем в массив данные серий
                            if (sx0.a.a(checksKey, String.valueOf(AllohaIframe.this.seasonPosition), episode))
                                name = getResources().getString(R.string.eye) + " " + name;
                            // The subtitle lists every voice of the episode, separated by commas.
                            JSONObject episodeTranslation = episodes.getJSONObject(episode).getJSONObject("translation");
                            StringBuilder translation = new StringBuilder();
                            for (int n = 0; n < episodeTranslation.length(); n++) {
                                translation.append(episodeTranslation.getJSONObject(episodeTranslation.names().getString(n)).getString("translation"));
                                translation.append(", ");
                            }
                            // trim() drops the trailing space and substring drops the trailing
                            // comma, so "A, B, " becomes "A, B".
                            String sub = translation.toString().trim();
                            sub = sub.substring(0, sub.length() - 1);
                            episodeItems.add(new JSONObject().put("title", name).put("subtitle", sub).put("folder", false).toString());
                        }
                        // Сортировка серий
                        Collections.sort(episodeKeys, new Comparator<String>() {
                            // Episode keys and rows use the same digit-based rule as seasons, so
                            // row p matches episodeKeys.get(p), for example "1", "2", "10".
                            int n(String a) {
                                String b = a.replaceAll("\\D", "");
                                return (b.isEmpty()) ? 0 : Integer.parseInt(b);
                            }

                            @Override
                            public int compare(String a, String b) {
                                return n(a) - n(b);
                            }
                        });
                        Collections.sort(episodeItems, new Comparator<String>() {
                            int n(String a) {
                                try {
                                    a = new JSONObject(a).getString("title");
                                } catch (Exception ignored) {

                                }
                                String b = a.replaceAll("\\D", "");
                                return (b.isEmpty()) ? 0 : Integer.parseInt(b);
                            }

                            @Override
                            public int compare(String a, String b) {
                                return n(a) - n(b);
                            }
                        });

                        // Показываем список серий
                        setTitle(R.string.mw_choose_episode);
                        // The flag is switched after the new adapter is ready, so the next click
                        // is handled as an episode click.
                        showingSeasons = false;
                        hg0 aAdapt = new hg0(AllohaIframe.this, episodeItems);
                        listView.setAdapter(aAdapt);

                    } else {
                        // Пришло время запускать плеер!
                        final String episode = episodeKeys.get(p);
                        episodeNumber = episode;
                        // The season is found again through seasonPosition, which the season
                        // branch stored earlier.
                        final JSONObject episodes = seasons.getJSONObject(seasonKeys.get(AllohaIframe.this.seasonPosition)).getJSONObject("episodes");
                        JSONObject episodeTranslation = episodes.getJSONObject(episode).getJSONObject("translation");

                        // Only an episode with more than one voice gets a chooser. Otherwise the
                        // episode-level "iframe" is played directly.
                        if (episodeTranslation.length() > 1) {
                            // Создаем массивы для адресов и озвучек
                            ArrayList<String> aTransName = new ArrayList<>();
                            final ArrayList<String> aTransUrl = new ArrayList<>();
                            // Запихиваем данные озвучек в массив
                            for (int n = 0; n < episodeTranslation.length(); n++) {
                                String translation = episodeTranslation.names().getString(n);
                                aTransUrl.add(episodeTranslation.getJSONObject(translation).getString("iframe"));
                                // Dialog labels read "translation (quality)", and the chosen label
                                // is later stored as translationName.
                                aTransName.add(String.format("%s (%s)", episodeTranslation.getJSONObject(translation).getString("translation"), episodeTranslation.getJSONObject(translation).getString("quality")));
                            }
                            // Создаем диалог выбора озвучки
                            qc.e mB = new qc.e(AllohaIframe.this);
                            mB.h(R.string.mw_choose_voice);
                            mB.a(aTransName);
                            mB.a(new qc.i() {
                                @Override
                                public void a(qc dialog, View itemView, int position, CharSequence text) {
                                    try {
                                        String ur = aTransUrl.get(position);
                                        // The label text is what if0.a receives as the
                                        // translation.
                                        translationName = text.toString();

                                        // The watched mark is keyed by checksKey, the season index
                                        // as text and the episode key, and it is only written if
                                        // it is not there yet.
                                        if (!sx0.a.a(AllohaIframe.this.checksKey, String.valueOf(AllohaIframe.this.seasonPosition), episode))
                                            sx0.a.b(AllohaIframe.this.checksKey, String.valueOf(AllohaIframe.this.seasonPosition), episode);

                                        // Устанавливает отметку просмотра после выбора файла
                                        ImageView image = (ImageView) view.findViewById(R.id.seasons_pointer_icon);
                                        // The icon on the clicked row is changed in place, so the
                                        // mark shows without rebuilding the list. The light theme
                                        // gets the dark icon variant.
                                        if (sw0.a(getApplicationContext()).contains("White")) {
                                            image.setImageResource(R.drawable.episode_played);
                                        } else {
                                            image.setImageResource(R.drawable.episode_played_white);
                                        }
                                        Intent intent = new Intent(AllohaIframe.this, AllohaWeb.class);
                                        intent.putExtra("u", ur);
                                        // The player title joins the series title with season and
                                        // episode, for example "Title (1x5)".
                                        intent.putExtra("t", String.format("%s (%sx%s)", title, seasonNumber, episode));
                                        startActivity(intent);
                                        // The activity is not finished here, so the episode list
                                        // is still shown after the player closes.
                                        if0.a(AllohaIframe.this, fxId, seasonNumber, episodeNumber, translationName);
                                    } catch (Exception unused) {
                                        Toast.makeText(AllohaIframe.this, "Не удалось запустить плеер #1", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            mB.e();
                        } else {
                            // Same watched-mark and icon steps as in the chooser path. This path
                            // does not set translationName, so if0.a receives its current value.
                            if (!sx0.a.a(AllohaIframe.this.checksKey, String.valueOf(AllohaIframe.this.seasonPosition), episode))
                                sx0.a.b(AllohaIframe.this.checksKey, String.valueOf(AllohaIframe.this.seasonPosition), episode);

                            // Устанавливает отметку просмотра после выбора файла
                            ImageView image = (ImageView) view.findViewById(R.id.seasons_pointer_icon);

                            if (sw0.a(AllohaIframe.this.getApplicationContext()).contains("White")) {
                                image.setImageResource(R.drawable.episode_played);
                            } else {
                                image.setImageResource(R.drawable.episode_played_white);
                            }
                            String ur = episodes.getJSONObject(episode).getString("iframe");
                            // Запускаем плеер
                            Intent intent = new Intent(AllohaIframe.this, AllohaWeb.class);
                            intent.putExtra("t", String.format("%s (%sx%s)", title, seasonNumber, episode));
                            intent.putExtra("u", ur);
                            startActivity(intent);
                            // if0.a gets the title id, season, episode and translation after the
                            // player has been started.
                            if0.a(AllohaIframe.this, fxId, seasonNumber, episodeNumber, translationName);
                        }
                    }
                } catch (Exception unused) {
                    Toast.makeText(AllohaIframe.this, "Не удалось разобрать плейлист", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // These shared fields are reset on every creation, and seasonItems starts empty so Back
        // and Up close the activity until a season list exists.
        seasonNumber = null;
        episodeNumber = null;
        translationName = null;
        seasonItems = new ArrayList<>();
        // Without a "u" extra nothing is parsed and the list stays empty.
        if (getIntent().hasExtra("u")) {
            title = getIntent().getStringExtra("t");
            getSupportActionBar().setSubtitle(title);
            String playlist = getIntent().getStringExtra("u");
            checksKey = getIntent().getStringExtra("kp");
            // Watched marks are stored under "alloha_" plus the "kp" extra. A missing extra gives
            // "alloha_null", because string concatenation turns null into "null".
            checksKey = "alloha_" + checksKey;
            savedKey = checksKey;

            if (rx0.a(checksKey)){
                // Stored values are kept as text under "s" (season index) and "t" (translation),
                // so the season is parsed back to an Integer.
                savedSeason = Integer.parseInt(rx0.b(savedKey).get("s"));
                savedTranslation = rx0.b(savedKey).get("t");
            }
            try {
                // The playlist string must be a JSON object with a "data" object, or the activity
                // shows a toast and closes.
                JSONObject jp = new JSONObject(playlist).getJSONObject("data");

                // Проверка сезонов (если их нет, значит это фильм. Если есть — сериал)
                if (jp.has("seasons")) {
                    showSeasons(jp);
                } else {
                    showMovie(jp);
                }
            } catch (Exception unused) {
                Toast.makeText(AllohaIframe.this, "Не удалось разобрать плейлист", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu holds the entries handled by onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.standart_sources_menu, menu);

        return true;
    }

    @Override
            public boolean onOptionsItemSelected(MenuItem item) {
                // Обрабатывает нажатие на пункты меню
                switch (item.getItemId()) {
                    // Removes what rx0 stored under savedKey and clears the in-memory copies, so
                    // the next season list will not auto-open. A later season click writes a new
                    // value again.
                    case R.id.clear_data:
                        // Удаление сохраненных данных о тайтле
                        rx0.c(savedKey);
                        savedTranslation = null;
                        savedSeason = null;
                        // Создает всплывающее окно об удалении данных
                        Toast.makeText(AllohaIframe.this, getString(R.string.reset_saved_data_toast), Toast.LENGTH_SHORT).show();
                        break;
                    // A confirmation dialog comes first. The marks are removed only from its
                    // positive callback.
                    case R.id.clear_checks:
                        // Показывает диалоговое окно для подтверждения удаления отметок просмотров
                        qc.e dialog = new qc.e(AllohaIframe.this);
                        dialog.h(R.string.clear_checks);
                        dialog.a(getString(R.string.checks_remove_text));
                        dialog.g(R.string.yes);
                        dialog.e(R.string.no);
                        dialog.c(new qc.n() {
                            // sx0.a.a with only checksKey removes the marks of this title. Rows
                            // already drawn keep their eye prefix until the episode list is built
                            // again.
                            @Override
                            public void a(qc materialDialog, DialogAction which) {
                                // Удаляет отметки просмотренных серий
                                sx0.a.a(checksKey);

                                // Создается всплывающее окно об удалении данных
                                Toast.makeText(getBaseContext(), getString(R.string.checks_is_removed), Toast.LENGTH_SHORT).show();
                            }


                        });
                        dialog.e();
                        break;
                    // Opens the service's site through UrlOpener with the application context.
                    case R.id.service_site:
                        // Открывает сайт сервиса
                        UrlOpener.openUrl(App.getAppContext(),"https://sansa.allohalive.com/");
                        break;
                }
                // Every case falls through to the superclass call, so unhandled items keep their
                // default handling.
                return super.onOptionsItemSelected(item);
            }

    @Override
    protected void onStart() {
        // lm.a receives the activity before super.onStart runs.
        lm.a(this);
        super.onStart();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up follows the same rules as Back: from the episode list it returns to the seasons if
        // any exist, and otherwise it closes the activity.
        if (!showingSeasons) {
            if (seasonItems.size() > 0) {
                hg0 aAdapt = new hg0(AllohaIframe.this, seasonItems);
                listView.setAdapter(aAdapt);
                showingSeasons = true;
                setTitle(R.string.mw_choos_season);
            } else {
                finish();
            }
        } else {
            finish();
        }
        return super.onSupportNavigateUp();
    }
}
