/*
 * Two-argument Kotlin function that is also a value holder, with a source-style accessor view.
 */
package app.reflect;

import kotlin.jvm.functions.Function2;

public interface BiMapper<D, E, V> extends ValueHolder<V>, Function2<D, E, V> {
    BiMapper.BiMapperAccessor<D, E, V> asBiAccessor();

    interface BiMapperAccessor<D, E, V> extends ValueHolder.ValueSource<V>, Function2<D, E, V> {}
}
