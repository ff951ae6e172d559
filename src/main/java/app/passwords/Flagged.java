/*
 * Base for a text paired with an enabled flag. The primary and secondary variants take both
 * values, while the default variant fixes its text as an empty string.
 */
package app.passwords;

public abstract class Flagged {
    public final boolean enabled;
    public final String text;

    public Flagged(String str, boolean z) {
        this.text = str;
        this.enabled = z;
    }

    public static final class FlaggedPrimary extends Flagged {
        public FlaggedPrimary(String str, boolean z) {
            super(str, z);
        }
    }

    public static final class FlaggedSecondary extends Flagged {
        public FlaggedSecondary(String str, boolean z) {
            super(str, z);
        }
    }

    /**
     * Only the flag can be chosen here; the text is never set by the caller.
     */
    public static final class FlaggedDefault extends Flagged {
        public FlaggedDefault(boolean z) {
            super("", z);
        }
    }
}
