/*
 * Base for a single title string, with primary and secondary subclasses that differ only by type.
 */
package app.passwords;

public abstract class Titled {
    public final String title;

    public Titled(String str) {
        this.title = str;
    }

    public static final class TitledPrimary extends Titled {
        public TitledPrimary(String str) {
            super(str);
        }
    }

    public static final class TitledSecondary extends Titled {
        public TitledSecondary(String str) {
            super(str);
        }
    }
}
