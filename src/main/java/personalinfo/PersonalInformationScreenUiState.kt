/*
 * Holds a screen-level error message and a flag for the no-network view.
 */
package personalinfo

data class PersonalInformationScreenUiState(
    val errorMessage: String = "",
    val showNoNetwork: Boolean = false
)
