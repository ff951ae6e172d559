/*
 * Wraps a single string value fixed at construction.
 */
package app.account2;

public final class ValueHolder {

    public final String value;

    public ValueHolder(String value) {
        this.value = value;
    }
}
