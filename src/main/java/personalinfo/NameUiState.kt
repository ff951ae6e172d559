/*
 * Holds the name section's state and whether the add button may show.
 */
package personalinfo

data class NameUiState(
    val name: String = "",
    val nameDocumentId: String = "",
    val canShowAddNewButton: Boolean = name.isEmpty(),
)
