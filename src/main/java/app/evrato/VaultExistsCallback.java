/*
 * Turns the vault-exists listener callbacks into the resumption of a waiting coroutine, so the
 * caller receives an AlteFenResult. A success carries the exists flag. An error is logged with its
 * code and delivered as an Error value holding the detail, not as a thrown exception.
 */
package app.evrato;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityDoesVaultExistError;

import selsabex.biometric.VaultErrorCode;
import selsabex.biometric.AlteFenResult;
import dvsecurity.DoesVaultExistListener;
import kotlin.Result;
import kotlin.coroutines.Continuation;

/**
 * Callback for vault exists operation
 */
public final class VaultExistsCallback implements DoesVaultExistListener {
    public final Continuation<AlteFenResult> continuation;
    public final AlteFenHelper adapter;

    public VaultExistsCallback(
        AlteFenHelper adapter,
        Continuation<AlteFenResult> continuation
    ) {
        this.adapter = adapter;
        this.continuation = continuation;
    }

    @Override
    public final void onSuccess(boolean exists) {
        adapter.getLogger().info("EVRATO-ADAPTER doesVaultExist exist " + exists);

        Result.Companion companion = Result.Companion;
        // A Kotlin continuation may be resumed only once, so each instance serves a single
        // vault-exists query.
        continuation.resumeWith(
            new AlteFenResult.Success(exists)
        );
    }

    @Override
    public final void onError(SdkDVSecurityDoesVaultExistError securityDoesVaultExistError) {
        // Only the detail travels in the result; the SDK error code goes to the log alone.
        adapter.getLogger().error("EVRATO-ADAPTER doesVaultExist error " + securityDoesVaultExistError.mErrorCode);

        Result.Companion companion = Result.Companion;
        continuation.resumeWith(
            new AlteFenResult.Error(
                VaultErrorCode.VAULT_EXISTS_CHECK_FAILED,
                securityDoesVaultExistError.mErrorDetail
            )
        );
    }
}
