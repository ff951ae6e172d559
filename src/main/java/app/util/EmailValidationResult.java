package app.util;

import app.di.components.ServiceLocator;

/**
 * Email check outcome: empty input is reported apart from malformed input.
 */
public enum EmailValidationResult {
    EMAIL_EMPTY,
    EMAIL_INVALID,
    VALID;

    private static final rq0.a_2 $ENTRIES = ServiceLocator.enumEntries(values());

    public static rq0.a_2<EmailValidationResult> getEntries() {
        return $ENTRIES;
    }
}
