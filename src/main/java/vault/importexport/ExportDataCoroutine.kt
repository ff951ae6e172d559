/*
 * Exports vault data to a file URI and reports the outcome through the callback, always switching
 * to the importer's main dispatcher before invoking it. run first gains access: a locked vault is
 * unlocked with the given password through unlockVault, while an already unlocked vault still
 * requires the password to match the master password. It then asks the import/export service for
 * data in the chosen format. Only a non-empty result is written to the URI, on the IO dispatcher.
 * Each failure path reports a single error code and returns early.
 */
package vault.importexport

import android.net.Uri
import vault.export.ExportCallback
import com.peltara.sdkdatavaultsecurity.models.ExportDataFormat
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityExportDataError
import com.elrilio.sdk.interfaces.services.ExportSources
import com.elrilio.shared.exceptions.PasswordManagerException
import java.io.FileNotFoundException
import java.io.IOException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.withContext

/**
 * Holds the inputs for one export: filePath is handed to exportData unchanged and may be null,
 * while uri is where the result is written.
 */
class ExportDataCoroutine(
    private val importer: VaultDataImporterExporterImpl,
    private val password: String,
    private val format: ExportDataFormat,
    private val filePath: String?,
    private val uri: Uri,
    private val callback: ExportCallback,
) {
    suspend fun run() {
        // We should unlock the vault if it isn't unlocked.
        if (importer.vaultStore.isVaultUnlocked() != true) {
            val unlockSuccess = unlockVault()
            if (!unlockSuccess) {
                importer.logger.error("EVRATO-Vault Failed to export the data: Unable to unlock the vault")
                withContext(importer.mainDispatcher) {
                    val unlockError =
                        SdkDVSecurityExportDataError(SdkDVSecurityExportDataError.ErrorCode.FAILED_TO_UNLOCK_VAULT, null)
                    callback.onError(unlockError)
                }
                return
            }
        } else {
            // The vault is already open here, so the password is checked explicitly, and a null
            // answer counts as a mismatch.
            val masterPasswordMatched = importer.vaultStore.checkMasterPassword(password)
            if (masterPasswordMatched != true) {
                importer.logger.error("EVRATO-Vault Master password doesn't match. export operation is aborted.")
                withContext(importer.mainDispatcher) {
                    val invalidMasterPassword = SdkDVSecurityExportDataError(
                        SdkDVSecurityExportDataError.ErrorCode.MASTER_PASSWORD_NOT_MATCHED,
                        null
                    )
                    callback.onError(invalidMasterPassword)
                }
                return
            }
        }

        // Export the vault data; on failure the error text is passed on to the callback.
        var exportErrorMessage = ""
        // Only PasswordManagerException is caught here; any other exception leaves run without
        // calling the callback.
        val exportedData: String? = try {
            val exportSources = when (format) {
                ExportDataFormat.CSV -> ExportSources.CSV
                ExportDataFormat.JSON -> ExportSources.JSON
            }
            importer.passwordManagerSdk.importExportService.exportData(exportSources, filePath)
        } catch (e: PasswordManagerException) {
            importer.logger.error("EVRATO-Vault export data API is failed with error code ${e.code}")
            exportErrorMessage = e.toString()
            null
        }
        // Both the null from the catch block and an empty string from the service are treated as
        // an export failure.
        if (exportedData.isNullOrEmpty()) {
            withContext(importer.mainDispatcher) {
                val exportDataError = SdkDVSecurityExportDataError(
                    SdkDVSecurityExportDataError.ErrorCode.EXPORT_DATA_API_FAILED,
                    exportErrorMessage
                )
                callback.onError(exportDataError)
            }
            return
        }

        // We need to write the exported data to the URI
        try {
            withContext(importer.ioDispatcher) {
                writeToFileUriAction(importer, uri, exportedData)
            }
            withContext(importer.mainDispatcher) {
                callback.onSuccess()
            }
        } catch (e: FileNotFoundException) {
            withContext(importer.mainDispatcher) {
                val exportError =
                    SdkDVSecurityExportDataError(SdkDVSecurityExportDataError.ErrorCode.FAILED_TO_CREATE_EXPORT_FILE, null)
                callback.onError(exportError)
            }
        } catch (e: IOException) {
            withContext(importer.mainDispatcher) {
                val exportError =
                    SdkDVSecurityExportDataError(SdkDVSecurityExportDataError.ErrorCode.FAILED_TO_SAVE_EXPORT_DATA, null)
                callback.onError(exportError)
            }
        }
    }

    private suspend fun unlockVault(): Boolean {
        // Keeps run suspended until the continuation wrapped in BooleanResultCallback is resumed,
        // and the Boolean it resumes with becomes the unlock result.
        return suspendCoroutine { continuation ->
            importer.vaultKeyStore.onPasswordRejected(password, BooleanResultCallback(continuation))
        }
    }
}
