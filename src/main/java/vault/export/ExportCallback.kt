package vault.export

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityExportDataError

/**
 * Hears that the vault was written to the export file, or why it was not.
 */
interface ExportCallback {
    fun onSuccess()

    fun onError(error: SdkDVSecurityExportDataError)
}
