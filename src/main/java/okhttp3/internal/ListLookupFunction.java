/*
 * Works as a function over a fixed list: a casts its input to String and returns
 * ValueResolver.lookup of that string in the list.
 */
package okhttp3.internal;

import com.google.android.gms.internal.ads.cs2;

import java.util.List;

final class ListLookupFunction implements cs2 {
    private final List values;

    ListLookupFunction(ValueResolver valueResolver, List list) {
        this.values = list;
    }

    public final Object a(Object obj) {
        return ValueResolver.lookup(this.values, (String) obj);
    }
}
