package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;

/**
 * Thin class: stands for androidx.appcompat.app.AppCompatActivity (appcompat 1.2.0) under the
 * short name the app's activities extend. Each letter method hands on to the real method.
 */
public class e extends AppCompatActivity {

    /** getSupportActionBar() */
    public ActionBar o() {
        return getSupportActionBar();
    }

    /** onSupportNavigateUp(), which subclasses override as q() */
    public boolean q() {
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onSupportNavigateUp() {
        return q();
    }

    /** setSupportActionBar(Toolbar) */
    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }
}
