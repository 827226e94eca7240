/*
 * Abstract base whose subclasses supply overloaded operations taking a resource id, CharSequence
 * or View, and return a Menu, MenuInflater, View or CharSequence. It stores an arbitrary tag
 * object and a titleOptional flag through plain setter and getter pairs. Nested interface a
 * declares four callbacks that receive the f0 instance along with a MenuItem or a Menu.
 */
package okhttp3.internal;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public abstract class f0 {
    private Object b;
    private boolean c;

    public f0() {
    }

    public abstract void a();

    public abstract void a(int resId);

    public abstract void a(View view);

    public abstract void a(CharSequence text);

    public abstract MenuInflater d();

    public abstract View b();

    public abstract void b(int resId);

    public abstract void b(CharSequence text);

    public abstract Menu c();

    public abstract CharSequence e();

    public abstract CharSequence g();

    public abstract void i();

    public abstract boolean j();

    public void a(Object tag) {
        this.b = tag;
    }

    public Object f() {
        return this.b;
    }

    public void a(boolean titleOptional) {
        this.c = titleOptional;
    }

    public boolean h() {
        return this.c;
    }

    public interface a {
        boolean a(f0 mode, MenuItem item);

        boolean a(f0 mode, Menu menu);

        void a(f0 mode);

        boolean b(f0 mode, Menu menu);
    }
}
