/*
 * A Kotlin Lazy that is already initialized: the constructor fixes the value, getValue returns it,
 * isInitialized is always true, and toString prints it, or "null" when it is null.
 */
package app.lazy;

import java.io.Serializable;

import kotlin.Lazy;

public final class InitializedValue<T> implements Lazy<T>, Serializable {
    public final T value;

    public InitializedValue(T t) {
        this.value = t;
    }

    @Override // kotlin.Lazy
    public T getValue() {
        return this.value;
    }

    @Override // kotlin.Lazy
    public boolean isInitialized() {
        return true;
    }

    @Override
    public String toString() {
        return String.valueOf(getValue());
    }
}
