/*
 * Combines a mapper and an accessor, narrowing the setter to a two-argument function that returns
 * Unit.
 */
package app.reflect;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface MutableAccessor<T, V> extends Mapper<T, V>, Accessor<V> {

    MutableAccessor.MutatorFunction<T, V> getSetter();

    interface MutatorFunction<T, V> extends Accessor.Setter<V>, Function2<T, V, Unit> {}
}
