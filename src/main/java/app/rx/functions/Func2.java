/*
 * Function interface mapping two arguments to a result through apply.
 */
package app.rx.functions;

public interface Func2<T1,T2,R>{
    R apply(T1 t1,T2 t2);
}
