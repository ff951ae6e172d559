/*
 * Lists three refresh-token failure kinds, each carrying a fixed reason string read through
 * getReason.
 */
package app.refreshtoken;

import kotlin.enums.EnumEntries;

public enum TokenError {
    TOKEN_MISSING("TokenMissing"),
    TOKEN_EXPIRED("TokenExpired"),
    TOKEN_REJECTED("TokenRejected");

    private final String reason;

    private TokenError(String reason) {
        this.reason = reason;
    }

    public final String getReason() {
        return reason;
    }

    public static EnumEntries<TokenError> getEntries() {
        return $ENTRIES;
    }

    /**
     * Initialized after the constants exist, so values() is complete; getEntries returns this one
     * cached list.
     */
    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
