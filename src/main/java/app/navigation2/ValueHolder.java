/*
 * Wraps one final value with a mutable consumed flag that starts false.
 */
package app.navigation2;

public final class ValueHolder<T> {

    public final T value;
    public boolean consumed = false;

    public ValueHolder(T event) {
        value = event;
    }
}
