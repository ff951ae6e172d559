/*
 * Lists four vault error codes: a vault already present, a master password too short, a missing
 * vault and a failed existence check.
 */
package app.altefen;

public enum VaultErrorCode {
    VAULT_ALREADY_PRESENT,
    MASTER_PASSWORD_TOO_SHORT,
    VAULT_DOES_NOT_EXIST,
    DOES_VAULT_EXIST_API_FAILED;

    public static kotlin.enums.EnumEntries<VaultErrorCode> getEntries() {
        return $ENTRIES;
    }

    private static final /* synthetic */ kotlin.enums.EnumEntries<VaultErrorCode> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
