/*
 * Receives the result of an asynchronous vault-existence check and turns it into an AlteFenResult
 * that resumes a suspended continuation. The SDK calls either onResult or onError. Each logs
 * through the adapter's logger and then resumes the stored continuation.
 */
package autofill;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityDoesVaultExistError;

import continuation.SafeContinuation;

import altefen.DoesVaultExistCallback;

import selsabex.biometric.AlteFenResult;
import selsabex.biometric.VaultErrorCode;

import kotlin.coroutines.Continuation;

/**
 * Bridges the vault-existence callbacks into a continuation. Each callback resumes it with a
 * AlteFenResult.
 */
public final class VaultExistenceCallback implements DoesVaultExistCallback {
    /**
     * The helper is used only for its logger, which both callbacks share.
     */
    public final AutoFillAlteFenHelper adapter;
    public final Continuation<AlteFenResult> continuation;

    /**
     * A SafeContinuation is accepted here but stored under the plain Continuation type.
     */
    public VaultExistenceCallback(AutoFillAlteFenHelper autoFillAlteFenHelper, SafeContinuation safeContinuation) {
        this.adapter = autoFillAlteFenHelper;
        this.continuation = safeContinuation;
    }

    @Override
    public final void onResult(boolean z) {
        this.adapter.logger.info("EVRATO-ADAPTER doesVaultExist exist " + z);
        // Success passes on the SDK's boolean unchanged, so callers receive both true and false as
        // successful outcomes.
        this.continuation.resumeWith(new AlteFenResult.Success(z));
    }

    @Override
    public final void onError(SdkDVSecurityDoesVaultExistError sdkDVSecurityDoesVaultExistError) {
        this.adapter.logger.error("EVRATO-ADAPTER doesVaultExist error " + sdkDVSecurityDoesVaultExistError.mErrorCode);
        // The SDK error code is only logged. The result always carries the fixed
        // VAULT_EXISTS_CHECK_FAILED code plus the SDK's error detail.
        this.continuation.resumeWith(new AlteFenResult.Error(VaultErrorCode.VAULT_EXISTS_CHECK_FAILED, sdkDVSecurityDoesVaultExistError.mErrorDetail));
    }
}
