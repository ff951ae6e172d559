package app.breachnews

/**
 * The breach news screen's state: how many companies are picked in the add-service sheet, whether
 * the sheet shows, whether the list is expanded, and the screen the user came from.
 */
data class BreachNewsUiState(
    val selectedCount: Int = 0,
    val isBottomSheetVisible: Boolean = false,
    val isExpanded: Boolean = false,
    val comingFrom: String = "",
)
