/*
 * Holds import details, log text, a not-imported count and optional per-key counts; the defaults
 * describe an empty result.
 */
package app.importcomplete

internal data class ImportCompleteUiState(
    val importDetailsList : List<ImportDetailsModel> = emptyList(),
    val importLogs : String = "",
    val itemsNotImported : Int = 0,
    val supportedImports : HashMap<String, Int>? = null,
)
