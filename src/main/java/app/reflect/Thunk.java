/*
 * Zero-argument Kotlin function and value holder whose get returns the value.
 */
package app.reflect;

import kotlin.jvm.functions.Function0;

public interface Thunk<V> extends ValueHolder<V>, Function0<V> {

    V get();
}
