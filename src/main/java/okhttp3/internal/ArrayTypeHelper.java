/*
 * Declares array creation by length, a type code, a type name and an item index lookup.
 */
package okhttp3.internal;

interface ArrayTypeHelper<T> {
    T newArray(int i);
    
    int getTypeCode();
    
    String getTypeName();
    
    int indexOfItem(T obj);
}
