/*
 * A list type whose element-changing operations each return a PersistentMutableList as their
 * result, with builder() returning an f_2 value.
 */
package persistent;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

import y0.f_2;

public interface PersistentMutableList<E> extends PersistentList<E>, Collection, zq0.a_2 {
    PersistentMutableList<E>  filter(Function1<? super E, Boolean> predicate) ;

    PersistentMutableList<E>  removeAt(int index) ;

    PersistentMutableList<E>  addAt(int index, E element) ;

    PersistentMutableList<E>  plus(E element) ;

    PersistentMutableList<E>  plusAll(Collection<? extends E> elements) ;

    f_2 builder() ;

    PersistentMutableList<E>  minus(E element) ;

    PersistentMutableList<E>  minusAll(Collection<? extends E> elements) ;

    PersistentMutableList<E>  setAt(int index, E element) ;

}
