/*
 * Three-argument function interface whose method is named apply4.
 */
package app.rx.functions;

public interface Func3<T1,T2,T3,R>{
    R apply4(T1 t1,T2 t2,T3 t3);
}
