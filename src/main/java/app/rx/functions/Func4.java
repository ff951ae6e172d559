/*
 * Four-argument function interface whose method is named apply5.
 */
package app.rx.functions;

public interface Func4<T1,T2,T3,T4,R>{
    R apply5(T1 t1,T2 t2,T3 t3,T4 t4);
}
