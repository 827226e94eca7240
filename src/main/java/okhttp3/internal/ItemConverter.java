/*
 * Single-method callback that turns a ScriptValue item into an Environment2.
 */
package okhttp3.internal;

interface ItemConverter {
    Environment2 convert(ScriptValue item);
}
