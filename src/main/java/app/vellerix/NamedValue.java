/*
 * Wraps one final string set at construction. NamedValueImpl is a concrete subclass that only
 * passes the string to this constructor.
 */
package app.vellerix;

public abstract class NamedValue {

    public final String value;

    public NamedValue(String value) {
        this.value = value;
    }

    public static final class NamedValueImpl extends NamedValue {
        public NamedValueImpl(String value) {
            super(value);
        }
    }
}
