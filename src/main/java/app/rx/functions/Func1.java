/*
 * Function interface mapping one argument to a result through call.
 */
package app.rx.functions;

public interface Func1<T,R>  {
    R call(T t);
}
