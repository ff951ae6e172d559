/*
 * Callback interface taking one argument and returning nothing.
 */
package app.rx.functions;

public interface Action1<T> {
    void call(T t);
}
