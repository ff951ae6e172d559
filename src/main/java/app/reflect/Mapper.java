/*
 * One-argument Kotlin function and value holder, with a direct get and an accessor view.
 */
package app.reflect;

import kotlin.jvm.functions.Function1;

public interface Mapper<T, V> extends ValueHolder<V>, Function1<T, V> {
    Mapper.MapperAccessor<T, V> asAccessor();

    V get(T obj);

    interface MapperAccessor<T, V> extends ValueSource<V>, Function1<T, V> {}
}
