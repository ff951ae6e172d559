/*
 * Carries one string in one of three final subtypes, Pending, Success or Failure, so the subtype
 * gives the state and value gives the text; no null check is made.
 */
package app.bankaccount;

public abstract class ScreenValue {

    public final String value;

    public ScreenValue(String value) {
        this.value = value;
    }

    public static final class Pending extends ScreenValue {
        public Pending(String value) {
            super(value);
        }
    }

    public static final class Success extends ScreenValue {
        public Success(String value) {
            super(value);
        }
    }

    public static final class Failure extends ScreenValue {
        public Failure(String value) {
            super(value);
        }
    }
}
