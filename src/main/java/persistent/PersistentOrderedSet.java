/*
 * A set type whose removeWhere and minus both return an a1.b_2 value.
 */
package persistent;

import java.util.Collection;

import app.effects.q1_2;

public interface PersistentOrderedSet<E> extends PersistentSet<E>, Collection, zq0.a_2 {

    a1.b_2 removeWhere(q1_2.c_2 predicate) ;

    a1.b_2 minus(Object element);
}
