package app.evrato;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Error codes for vault operations
 */
public enum VaultErrorCode {
    /**
     * SDK is not initialized
     */
    SDK_IS_NOT_INITIALIZED(0),

    /**
     * User is not premium
     */
    USER_IS_NOT_PREMIUM(1),

    /**
     * Vault is not present
     */
    VAULT_IS_NOT_PRESENT(2),

    /**
     * Vault is locked
     */
    VAULT_IS_LOCKED(3),

    /**
     * Biometrics are not registered
     */
    BIOMETRICS_ARE_NOT_REGISTERED(4),

    /**
     * Error while checking if vault is unlocked
     */
    ERROR_WHILE_CHECKING_VAULT_IS_UNLOCKED(5),

    /**
     * Error while creating vault
     */
    ERROR_WHILE_CREATING_VAULT(6),

    /**
     * Error while unlocking vault
     */
    ERROR_WHILE_UNLOCKING_VAULT(7),

    /**
     * Error while determining if EVRATO is initialized
     */
    ERROR_WHILE_DETERMINING_EVRATO_INITIALIZATION_STATE(8),

    /**
     * Error while checking if vault exists
     */
    ERROR_WHILE_CHECKING_VAULT_EXIST(9),

    /**
     * Error while registering biometrics
     */
    ERROR_WHILE_REGISTERING_BIOMETRICS(10),

    /**
     * Biometrics are not enrolled
     */
    BIOMETRICS_NOT_ENROLLED(11),

    /**
     * Biometrics are unavailable
     */
    BIOMETRICS_UNAVAILABLE(11),

    /**
     * Error while deleting vault
     */
    ERROR_WHILE_DELETING_VAULT(12),

    /**
     * Error while wiping local data
     */
    ERROR_WHILE_WIPING_LOCAL_DATA(13);

    /**
     * Map by getValue, not ordinal(): from ERROR_WHILE_DELETING_VAULT on the two differ, ordinal
     * 13 against value 12.
     */
    private final int value;

    VaultErrorCode(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }

    /**
     * Built once from values(), so getEntries returns the same list in declaration order without
     * copying the array on each call.
     */
    private static final EnumEntries<VaultErrorCode> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<VaultErrorCode> getEntries() {
        return entries;
    }
}
