/*
 * A final class implementing jk that declares no members of its own.
 */
package okhttp3.internal;

final class dk implements jk {

}
