/*
 * Abstract holder of one string value; the two final subclasses add nothing but tell two kinds
 * apart by type.
 */
package app.alert3;

public abstract class Category {
    public final String value;

    public Category(String value) {
        this.value = value;
    }

    public static final class Primary
    extends Category {
        public Primary(String value) {
            super(value);
        }
    }

    public static final class Secondary
    extends Category {
        public Secondary(String value) {
            super(value);
        }
    }
}
