/*
 * Minimal supplier: get returns a value of type V.
 */
package app.init2;

public interface Provider<V> {
    V get();
}
