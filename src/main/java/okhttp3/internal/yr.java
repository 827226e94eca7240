/*
 * Contract for values that convert to string, boolean and number, can be iterated and resolved,
 * and invoke named operations with an environment and arguments. The shared constants are created
 * once, when the interface is initialized.
 */
package okhttp3.internal;

import java.util.Iterator;
import java.util.List;

public interface yr {
    yr UNDEFINED = new ds();
    yr NULL      = new wr();
    yr CONTINUE  = new pr("continue");
    yr BREAK     = new pr("break");
    yr RETURN    = new pr("return");
    yr TRUE      = new or(Boolean.TRUE);
    yr FALSE     = new or(Boolean.FALSE);
    yr EMPTY_STRING = new cs("");
    String asString();
    Boolean asBoolean();
    Iterator<yr> iterator();
    yr resolve();
    Double asNumber();
    yr invoke(String name, ax environment, List<yr> args);
}
