/*
 * Turns VaultFacade singleton operations into suspend functions that return sealed result types.
 * Most methods wrap a callback-based facade call in suspendCoroutine, which suspends until one
 * callback resumes it. Each path logs its outcome, and SDK errors become app ErrorCodes.
 * inspectBackup calls the facade directly and also reports its outcome to the injected
 * alteFenManager.
 */
package vault.export

import android.net.Uri
import callbacks.VaultCallback
import com.peltara.sdkdatavaultsecurity.models.ExportDataFormat
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityCheckMasterPasswordError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityExportDataError
import app.errors3.ErrorCode
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import com.peltara.shaded.slf4j.LoggerFactory as Loggers
import app.evrato.VaultSdkClient
import app.vault5.VaultFacade

class SettingsInteractor(private val alteFenManager: VaultSdkClient) : ExportRepository {

    private val logger  = Loggers.getLogger("SettingsInteractorImpl")

    override suspend fun exportToFile(
        password: String,
        uri: Uri,
        secureBackupFormat: ExportDataFormat,
        artifactName: String
    ): ExportResult =
        suspendCoroutine { sdkCallback ->
            VaultFacade.getInstance().onExport(password, uri, secureBackupFormat, artifactName, object : ExportCallback {
                // The callback carries no data, so a finished export always yields Success(true).
                override fun onSuccess() {
                    logger.info("exportData success")
                    sdkCallback.resume(ExportResult.Success(true))
                }

                // A suspendCoroutine continuation accepts only one resume, and a second call
                // throws IllegalStateException, so each callback here must fire at most once per
                // call.
                override fun onError(sdkDVSecurityExportDataError: SdkDVSecurityExportDataError) {
                    logger.error("exportData error : " + sdkDVSecurityExportDataError.mErrorCode.name)
                    // The SDK's own error code is only logged. Callers always get
                    // FAILED_TO_EXPORT_DATA, plus the SDK's detail text.
                    sdkCallback.resume(ExportResult.Error(ErrorCode.FAILED_TO_EXPORT_DATA, sdkDVSecurityExportDataError.mErrorDetail))
                }
            })
        }

    override suspend fun inspectBackup(password: String): MasterKeyCheckResult {
        // The facade answers null when the check itself failed, which is the SDK's
        // FAILED_TO_CHECK_MASTER_PASSWORD error; a wrong password is a success holding false.
        val status = VaultFacade.getInstance().checkMasterPassword(password)
        if (status != null) {
            logger.info("isMasterKeyValid success")
            // alteFenManager hears the outcome on both paths, false on error, before the
            // caller resumes.
            alteFenManager.onResult(status)
            return MasterKeyCheckResult.Success(status)
        }
        // The failure is built as an SDK error with code FAILED_TO_CHECK_MASTER_PASSWORD, so it
        // can be logged by name and its detail passed on, the same way the callback paths report
        // errors.
        val sdkDVSecurityCheckMasterPasswordError = SdkDVSecurityCheckMasterPasswordError(
            SdkDVSecurityCheckMasterPasswordError.ErrorCode.FAILED_TO_CHECK_MASTER_PASSWORD, null)
        logger.error("isMasterKeyValid error : " + sdkDVSecurityCheckMasterPasswordError.mErrorCode.name)
        alteFenManager.onResult(false)
        return MasterKeyCheckResult.Error(ErrorCode.UNABLE_TO_CHECK_IF_MASTER_KEY_IS_VALID, sdkDVSecurityCheckMasterPasswordError.mErrorDetail)
    }

    /**
     * unlockVault takes the recovery key before the password, which is the reverse of this
     * method's parameter order.
     */
    override suspend fun restoreBackup(password: String, recoveryKey: String): ResetPasswordResult =
        suspendCoroutine { sdkCallback ->
            VaultFacade.getInstance().unlockVault(recoveryKey, password, object : VaultCallback {
                // This recoveryKey is the one the SDK delivers, and it shadows the method
                // parameter. Success returns the SDK's key, not the caller's.
                override fun onSuccess(recoveryKey: String) {
                    logger.info("resetMasterPasswordWithRecoveryKey success")
                    sdkCallback.resume(ResetPasswordResult.Success(recoveryKey))
                }

                override fun onError(error: SdkDVSecurityError) {
                    logger.error("resetMasterPasswordWithRecoveryKey error : " + error.name)
                    // No detail is passed, so the Error's detail stays at its null default.
                    sdkCallback.resume(ResetPasswordResult.Error(ErrorCode.UNABLE_TO_RESET_MASTER_PASSWORD))
                }
            })
        }

    /**
     * The observer here has only onSuccess, so this method resumes only with Success(true).
     */
    override suspend fun getExportState(): ExportResult2 =
        suspendCoroutine { sdkCallback ->
            VaultFacade.getInstance().removeRegisteredBiometrics(object : SecretsWipeObserver {
                override fun onSuccess() {
                    logger.info("removeRegisteredBiometrics success")
                    sdkCallback.resume(ExportResult2.Success(true))
                }
            })
        }

    /**
     * The old and new passwords go to createVault in that order. Success and error map the same
     * way as in restoreBackup, including UNABLE_TO_RESET_MASTER_PASSWORD.
     */
    override suspend fun deleteBackup(oldPassword: String, newPassword: String): ResetPasswordResult =
        suspendCoroutine { sdkCallback ->
            VaultFacade.getInstance().createVault(oldPassword, newPassword, object : VaultCallback {
                override fun onSuccess(recoveryKey: String) {
                    logger.info("changeMasterPassword success")
                    sdkCallback.resume(ResetPasswordResult.Success(recoveryKey))
                }

                override fun onError(error: SdkDVSecurityError) {
                    logger.error("changeMasterPassword error : " + error.name)
                    sdkCallback.resume(ResetPasswordResult.Error(ErrorCode.UNABLE_TO_RESET_MASTER_PASSWORD))
                }
            })
        }
}
