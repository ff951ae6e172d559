package autofill.unlock;

import dvsecurity.DoesVaultExistListener;

import app.altefen.VaultErrorCode;

import kotlin.coroutines.Continuation;

/**
 * Operations of the autofill SDK.
 */
public interface AutofillUnlock {

    /**
     * Checks whether the vault exists.
     * @param continuation The continuation callback.
     * @return true if the vault exists
     */
    Object doesVaultExist(Continuation<? super Boolean> continuation);

    /**
     * Suspends and resumes with the VaultErrorCode for the given key.
     */
    Object findEntry(String key, Continuation<? super VaultErrorCode> continuation);

    void setCallback(DoesVaultExistListener callback);
}
