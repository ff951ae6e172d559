/*
 * Lists crypto failure kinds, each carrying a display text that getName and toString return and
 * that getValue matches against.
 */
package app.crypto2;

public enum CryptError {
    KEY_NOT_FOUND("Key not found"),
    INVALID_IV("IV is not valid"),
    NOT_SUPPORTED("Platform doesn't support cryptography"),
    ENCRYPTION_FAILED("Failed to encrypt the data"),
    UNKNOWN("Unknown");

    private final String mName;

    CryptError(String str) {
        this.mName = str;
    }

    /**
     * Matches the display text, not the constant name: "Key not found" gives KEY_NOT_FOUND, while
     * "KEY_NOT_FOUND", null or any unmatched text gives UNKNOWN.
     */
    public static CryptError getValue(String name) {
        for (CryptError cryptError : values()) {
            if (cryptError.mName.equals(name)) {
                return cryptError;
            }
        }
        return UNKNOWN;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return mName;
    }
}
