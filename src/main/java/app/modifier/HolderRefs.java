/*
 * Reads the current value behind an atomic reference to a holder, treating a missing holder as a
 * null value.
 */
package app.modifier;

import java.util.concurrent.atomic.AtomicReference;

public final class HolderRefs<T> {

    public static final class ValueHolder<T> {
        private T value;

        public final T getValue() {
            return this.value;
        }
    }

    /**
     * Returns null both when no holder is set and when the holder's value is null.
     */
    public static final <T> T currentValue(AtomicReference<ValueHolder<T>> atomicRef) {
        ValueHolder<T> valueHolder = atomicRef.get();
        if (valueHolder != null) {
            return valueHolder.getValue();
        }
        return null;
    }
}
