/*
 * Delivers the fixed import provider list to the callback on the importer's main dispatcher, with
 * no loading work done.
 */
package vault.importexport

import callbacks.ProvidersCallback
import kotlinx.coroutines.withContext

class LoadSupportedProvidersCoroutine(
    private val importer: VaultDataImporterExporterImpl,
    private val callback: ProvidersCallback,
) {
    suspend fun run() {
        withContext(importer.mainDispatcher) {
            callback.onProvidersLoaded(ImportProviders.IMPORT_PROVIDERS)
        }
    }
}
