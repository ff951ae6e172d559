/*
 * Callback interface taking two arguments, invoked through call2.
 */
package app.rx.functions;

public interface Action2<T1, T2> {
    void call2(T1 t1, T2 t2);
}
