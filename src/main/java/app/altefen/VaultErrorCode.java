package app.altefen;

import app.di.components.ServiceLocator;

public enum VaultErrorCode {
    VAULT_ALREADY_PRESENT,
    MASTER_PASSWORD_TOO_SHORT,
    VAULT_DOES_NOT_EXIST,
    DOES_VAULT_EXIST_API_FAILED;

    /**
     * Returns the constants gathered once from values() when the class loads.
     */
    public static rq0.a_2<VaultErrorCode> getEntries() {
        return $ENTRIES;
    }

    private static final /* synthetic */ rq0.a_2 $ENTRIES = ServiceLocator.entriesOf(values());
}
