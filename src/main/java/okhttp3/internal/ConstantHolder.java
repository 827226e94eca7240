/*
 * Holds one ConstantValue, created once when the class initialises.
 */
package okhttp3.internal;

final class ConstantHolder
{
    static final ConstantValue instance;
    
    static {
        instance = new ConstantValue();
    }
}
