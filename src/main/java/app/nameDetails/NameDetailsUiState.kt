/*
 * Holds everything the name details screen draws; the defaults describe an empty, idle screen.
 */
package app.nameDetails

data class NameDetailsUiState(
    val fullName: String = "",
    val documentId: String = "",
    val showDeleteDialog: Boolean = false,
    val isDeleteProgress: Boolean = false,
    val showNoNetwork: Boolean = false,
)
