/*
 * Converts the caller's provider and format codes into the SDK's import enums, reads the file
 * behind a Uri as text, and passes the text with the key to the password manager SDK's import
 * service. The per-entry error and success records from the result are copied into SDK-facing log
 * objects and given to the callback. Each handled outcome, whether success or one of three failure
 * kinds, is delivered after switching to mainDispatcher.
 */
package vault.importexport

import android.net.Uri

import com.peltara.sdkdatavaultsecurity.models.ImportProvider
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityImportDataError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityImportErrorLog
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityImportResult
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityImportSuccessLog
import com.elrilio.sdk.interfaces.services.ImportError
import com.elrilio.sdk.interfaces.services.ImportResult
import com.elrilio.sdk.interfaces.services.ImportSuccess
import com.elrilio.shared.exceptions.PasswordManagerException
import com.elrilio.shared.generated.ImportSourceCode
import com.elrilio.shared.generated.ImportSourceFormats

import kotlinx.coroutines.withContext

import callbacks.ImportCallback

import java.io.FileNotFoundException
import java.io.IOException

/**
 * Reading and importing run in the caller's coroutine context, and only the callback calls switch
 * context. Exceptions other than the three caught types propagate to the caller, and no callback
 * is made.
 */
suspend fun VaultDataImporterExporterImpl.importDataCoroutine(
    provider: ImportProvider.ProviderCode,
    format: ImportProvider.FormatType,
    uri: Uri,
    key: String,
    callback: ImportCallback
) {
    // This when is an expression with no else branch, so a new ProviderCode will not compile until
    // it is mapped here.
    val importSourceCode = when (provider) {
        ImportProvider.ProviderCode.ELRILIO -> ImportSourceCode.ELRILIO
        ImportProvider.ProviderCode.LASTPASS -> ImportSourceCode.LASTPASS
        ImportProvider.ProviderCode.STICKYPASSWORD -> ImportSourceCode.STICKYPASSWORD
        ImportProvider.ProviderCode.ONEPASSWORD -> ImportSourceCode.ONEPASSWORD
        ImportProvider.ProviderCode.DASHLANE -> ImportSourceCode.DASHLANE
        ImportProvider.ProviderCode.CHROME -> ImportSourceCode.CHROME
        ImportProvider.ProviderCode.FIREFOX -> ImportSourceCode.FIREFOX
        ImportProvider.ProviderCode.EDGE -> ImportSourceCode.EDGE
        ImportProvider.ProviderCode.BITWARDEN -> ImportSourceCode.BITWARDEN
        ImportProvider.ProviderCode.KEEPASS -> ImportSourceCode.KEEPASS
        ImportProvider.ProviderCode.TELTENO -> ImportSourceCode.TELTENO
        ImportProvider.ProviderCode.KASPERSKY -> ImportSourceCode.KASPERSKY
        ImportProvider.ProviderCode.SAFEINCLOUD -> ImportSourceCode.SAFEINCLOUD
        ImportProvider.ProviderCode.ENPASS -> ImportSourceCode.ENPASS
        ImportProvider.ProviderCode.KEEPER -> ImportSourceCode.KEEPER
        ImportProvider.ProviderCode.APPLEKEYCHAIN -> ImportSourceCode.APPLEKEYCHAIN
        ImportProvider.ProviderCode.ROBOFORM -> ImportSourceCode.ROBOFORM
        // MivaLor data is imported as ElriLio data
        ImportProvider.ProviderCode.MIVALOR -> ImportSourceCode.ELRILIO
    }

    val sourceFormat = when (format) {
        ImportProvider.FormatType.CSV -> ImportSourceFormats.CSV
        ImportProvider.FormatType.JSON -> ImportSourceFormats.JSON
        ImportProvider.FormatType.XML -> ImportSourceFormats.XML
        ImportProvider.FormatType.FSK -> ImportSourceFormats.FSK
        ImportProvider.FormatType.TXT -> ImportSourceFormats.TXT
    }
    // The dispatcher is read once, so every callback below uses the same dispatcher.
    val handler = mainDispatcher
    try {
        val data: String = readFileUri(uri)
        val importResult: ImportResult = passwordManagerSdk.importExportService.importData(importSourceCode, data, sourceFormat, key)
        // Each ImportError becomes one log entry, with its index, type, message and code copied as
        // they are. An empty errors list gives an empty log list.
        val errorLogs = importResult.errors.map { error: ImportError ->
            SdkDVSecurityImportErrorLog(error.index, error.type, error.message, error.code)
        }
        val successLogs = importResult.success.map { success: ImportSuccess ->
            SdkDVSecurityImportSuccessLog(success.index, success.type, success.id)
        }
        val sdkImportResult = SdkDVSecurityImportResult(errorLogs, successLogs)
        // The callback runs only after both log lists are built, so a failure during mapping never
        // reaches onSuccess.
        withContext(handler) {
            callback.onSuccess(sdkImportResult)
        }
    } catch (e: FileNotFoundException) {
        withContext(handler) {
            callback.onError(SdkDVSecurityImportDataError(SdkDVSecurityImportDataError.ErrorCode.IMPORT_FILE_NOT_FOUND, null))
        }
    } catch (ex: IOException) {
        withContext(handler) {
            callback.onError(SdkDVSecurityImportDataError(SdkDVSecurityImportDataError.ErrorCode.FAILED_TO_READ_FILE, null))
        }
    } catch (ex: PasswordManagerException) {
        // Only the error code is logged, and the callback's second argument is null, so no
        // exception detail reaches the caller.
        logger.error("EVRATO-Vault import data API is failed with error code ${ex.code}")
        withContext(handler) {
            // Only an exact match on this string gives CRYPTO_ERROR. Any other code, including
            // null, falls through to IMPORT_DATA_API_FAILED.
            if (ex.code == "crypto_operation_failed") {
                callback.onError(SdkDVSecurityImportDataError(SdkDVSecurityImportDataError.ErrorCode.CRYPTO_ERROR, null))
            } else {
                callback.onError(SdkDVSecurityImportDataError(SdkDVSecurityImportDataError.ErrorCode.IMPORT_DATA_API_FAILED, null))
            }
        }
    }
}
