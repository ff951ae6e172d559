/*
 * Function interface taking any number of arguments as an Object array.
 */
package app.rx.functions;

public interface FuncN<R> {
    R call(Object... args);
}
