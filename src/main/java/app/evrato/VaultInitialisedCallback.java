/*
 * Adapts the vault-initialised listener to a suspended coroutine. Whichever callback fires logs
 * through the initializer's logger and resumes the continuation with an InitialisationResult. A
 * success wraps the reported flag. A failure maps every SDK error to
 * ERROR_WHILE_DETERMINING_EVRATO_INITIALIZATION_STATE with the error's detail, so callers must
 * inspect the result rather than catch an exception.
 */
package app.evrato;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityEVRATOIsInitializedError;

import dvsecurity.IsVaultInitializedListener;
import kotlin.Result;
import kotlin.coroutines.Continuation;

/**
 * Callback for vault initialized operation
 */
public final class VaultInitialisedCallback implements IsVaultInitializedListener {
    public final Continuation<InitialisationResult> continuation;
    public final AlteFenSdkInitializer initializer;


    public VaultInitialisedCallback(
        AlteFenSdkInitializer initializer,
        Continuation<InitialisationResult> continuation
    ) {
        this.initializer = initializer;
        this.continuation = continuation;
    }

    @Override
    public final void onSuccess(boolean isInitialised) {
        initializer.logger.info(
            "EVRATO-ADAPTER-Init isVaultInitialised vault call is " +
                    "successful, isVaultInitialised : "
                + isInitialised
        );
        Result.Companion companion = Result.Companion;
        continuation.resumeWith(
            new InitialisationResult.Success(isInitialised)
        );
    }

    @Override
    public final void onError(SdkDVSecurityEVRATOIsInitializedError error) {
        initializer.logger.error(
            "EVRATO-ADAPTER-Init isVaultInitialised vault call failed with" +
                    " error : "
                    + error.mErrorCode
        );
        Result.Companion companion = Result.Companion;
        // The SDK error code is kept only in the log, so different SDK failures look alike to the
        // caller apart from their detail.
        continuation.resumeWith(
            new InitialisationResult.Error(
                VaultErrorCode.ERROR_WHILE_DETERMINING_EVRATO_INITIALIZATION_STATE,
                error.mErrorDetail
            )
        );
    }
}
