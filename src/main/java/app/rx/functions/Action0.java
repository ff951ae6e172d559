/*
 * Callback interface taking no arguments and returning nothing.
 */
package app.rx.functions;

public interface Action0 {
    void call();
}
