/*
 * Base for a single text value with five subclasses (primary, secondary, tertiary, error and hint)
 * that add nothing but their type. Code can tell the kind of label apart by class while reading
 * the same text field.
 */
package app.passwords;

public abstract class Label {
    public final String text;

    public Label(String str) {
        this.text = str;
    }

    public static final class PrimaryLabel extends Label {
        public PrimaryLabel(String str) {
            super(str);
        }
    }

    public static final class SecondaryLabel extends Label {
        public SecondaryLabel(String str) {
            super(str);
        }
    }

    public static final class TertiaryLabel extends Label {
        public TertiaryLabel(String str) {
            super(str);
        }
    }

    public static final class ErrorLabel extends Label {
        public ErrorLabel(String str) {
            super(str);
        }
    }

    public static final class HintLabel extends Label {
        public HintLabel(String str) {
            super(str);
        }
    }
}
