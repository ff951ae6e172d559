/*
 * Turns the shared import result into the state of the import-complete screen, all at once when
 * the view model is created. Success and error logs are each counted per item type. Each count
 * becomes one formatted row, and all success rows come before all error rows. The error pass also
 * builds a text log of every failure and a total of failed items. buildAnalyticsParams turns the
 * stored success counts and failure total into string event parameters, so it depends on the state
 * this constructor fills in.
 */
package app.importcomplete

import app.analytics8.ElementAnalyticsLogger
import app.network.viewmodel.BaseViewModel
import app.network.viewmodel.NetworkStateCallback
import app.util.NetworkMonitor
import app.util.ResourceProvider
import com.att.mobilesecurity.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class ImportResultViewModel(
    private val resourceProvider: ResourceProvider,
    sharedImportDataModel: SharedImportDataModel,
    private val idAndPasswordAnalyticsEvent: ElementAnalyticsLogger,
    private val networkConnectivityObserver: NetworkMonitor
) : BaseViewModel<NetworkStateCallback>(networkConnectivityObserver) {

    /**
     * Held privately so only this class changes the state; screens read it through the read-only
     * uiState.
     */
    private val _uiState = MutableStateFlow(ImportCompleteUiState())
    val uiState = _uiState.asStateFlow()

    init {
        val importDetailsList = arrayListOf<ImportDetailsModel>()
        // With no import result, only an empty row list is set, and importLogs and
        // itemsNotImported keep their initial values.
        sharedImportDataModel.importResult?.let { result ->
            val groupedImportSuccessLogs = HashMap<String, Int>()
            // Counts success logs per mType, e.g. types Login, Login, Note give {Login=2, Note=1}.
            for (log in result.mImportSuccessLogList) {
                if (groupedImportSuccessLogs.containsKey(log.mType)) {
                    groupedImportSuccessLogs[log.mType] = groupedImportSuccessLogs.getOrDefault(log.mType, 0) + 1
                } else {
                    groupedImportSuccessLogs[log.mType] = 1
                }
            }
            // One row per type. It is formatted with the count and then the type, and rows follow
            // the HashMap's iteration order rather than log order.
            val importedDetailsList = groupedImportSuccessLogs.map { groupedItem ->
                ImportDetailsModel(
                    isSuccess = true,
                    resourceProvider.getFormattedString(
                        R.string.import_complete_imported,
                        groupedItem.value,
                        groupedItem.key
                    )
                ).apply {
                    // Stores the per-type success counts in state so buildAnalyticsParams can
                    // receive them later.
                    _uiState.value = _uiState.value.copy(supportedImports = groupedImportSuccessLogs)
                }
            }
            importDetailsList.addAll(importedDetailsList)

            val groupedImportErrorLogs = HashMap<String, Int>()
            // Collects "<code> <message>" lines for every failed item
            var importLogs = ""
            for (log in result.mImportErrorLogList) {
                if (groupedImportErrorLogs.containsKey(log.mType)) {
                    groupedImportErrorLogs[log.mType] = groupedImportErrorLogs.getOrDefault(log.mType, 0) + 1
                } else {
                    groupedImportErrorLogs[log.mType] = 1
                }
                // Each line ends in a newline, so the finished text ends with one. It stays empty
                // when there are no errors.
                importLogs += "${log.mCode} ${log.mMessage}\n"
            }
            // Total failed items across all types, e.g. {Login=1, Card=2} gives 3.
            val total = groupedImportErrorLogs.values.sum()
            val notImportedDetailsList = groupedImportErrorLogs.map { groupedItem ->
                ImportDetailsModel(
                    isSuccess = false,
                    resourceProvider.getFormattedString(
                        R.string.import_complete_not_imported,
                        groupedItem.value,
                        groupedItem.key
                    )
                )
            }
            _uiState.value = _uiState.value.copy(importLogs = importLogs, itemsNotImported = total)
            importDetailsList.addAll(notImportedDetailsList)
        }
        // Runs whether or not a result exists, so the row list is always replaced.
        _uiState.value = _uiState.value.copy(importDetailsList = importDetailsList)
    }

    companion object {
        /**
         * Builds analytics parameters, for example {Login=2} with 3 failures gives
         * imported_login=2 and items_not_imported=3, plus the source and format.
         */
        fun buildAnalyticsParams(
            importedItems: HashMap<String, Int>?,
            itemsNotImported: Int,
            source: String,
            format: String,
        ): java.util.HashMap<String, String> {
            val params = HashMap<String, String>()
            // A null map adds no imported_ keys, and type names are lowercased in the key.
            importedItems?.forEach { importedItem ->
                params["imported_${importedItem.key.lowercase()}"] = importedItem.value.toString()
            }
            // The failure count key is left out when nothing failed.
            if (itemsNotImported != 0) {
                params["items_not_imported"] = itemsNotImported.toString()
            }
            params["import_from"] = source
            params["import_format"] = format
            return params
        }
    }
}
