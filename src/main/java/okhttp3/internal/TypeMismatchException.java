/*
 * ClassCastException subtype that carries only a message.
 */
package okhttp3.internal;

public class TypeMismatchException extends ClassCastException {
    public TypeMismatchException(String s) {
        super(s);
    }
}
