/*
 * An abstract subclass of bo that declares no members of its own.
 */
package okhttp3.internal;

public abstract class dn extends bo {

}
