/*
 * Lists vault and biometric failure codes; the entries list is built once from values() and
 * returned by getEntries, as Kotlin's enum entries API expects.
 */
package selsabex.biometric;

public enum VaultErrorCode {
    ERROR_WHILE_UNLOCKING_VAULT,
    ERROR_WHILE_LOCKING_VAULT,
    ERROR_WHILE_UNLOCKING_VAULT_BIOMETRIC_DOES_NOT_EXISTS,
    ERROR_BIOMETRIC_NOT_ENROLLED,
    ERROR_WHILE_LAUNCHING_BIOMETRIC_UI,
    SDK_IS_NOT_INITIALIZED,
    BIOMETRIC_AUTH_FAILED,
    VAULT_EXISTS_CHECK_FAILED,
    MASTER_PASSWORD_AUTH_FAILED,
    BIOMETRIC_ERROR_LOCKOUT,
    UNAUTHORIZED;

    /**
     * Built at class initialization, in declaration order, which also fixes each constant's
     * ordinal.
     */
    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<VaultErrorCode> getEntries() {
        return $ENTRIES;
    }
}
