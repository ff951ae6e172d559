/*
 * Base holder interface, with a nested source variant extending the result handler.
 */
package app.reflect;

public interface ValueHolder<V> extends CallLogAllStateProvider<V> {

    interface ValueSource<V> extends ActivityResultHandler<V> {}
}
