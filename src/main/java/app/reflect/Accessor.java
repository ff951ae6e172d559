/*
 * Value holder that also exposes a setter, typed as a handler producing Kotlin Unit.
 */
package app.reflect;

import kotlin.Unit;

public interface Accessor<V> extends ValueHolder<V> {

    Accessor.Setter<V> getSetter();

    interface Setter<A> extends ActivityResultHandler<Unit> {}
}
