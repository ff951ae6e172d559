/*
 * Holds an immutable snapshot of the SSN details screen. The view model keeps it in a
 * MutableStateFlow and changes it only through copy. By default the SSN is hidden, delete is
 * enabled and no dialog or progress indicator is showing.
 */
package app.ssn.details

internal data class SsnDetailsUiState(
    val documentId: String = "",
    val monitoringGuid: String? = null,
    val ssnNumber : String = "",
    val maskedSsnNumber : String = "",
    val hideSsn : Boolean = true,
    val deleteButtonEnabled : Boolean = true,
    val isDeleteProgress : Boolean = false,
    val showDeleteDialog : Boolean = false,
    val showMoreButtonDialog : Boolean = false,
    val showDismissBreachAlertDialog : Boolean = false,
    val isDismissedBreachProgress : Boolean = false,
    val breachGuid : String = "",
    val breachLastTime : String = "",
    val showNoNetwork : Boolean = false,
    val onEditButtonDialogDismissed : Boolean = false,
    val showArchiveFailedDrawer : Boolean = false
) {
    /**
     * A breach counts as present whenever breachGuid is non-empty.
     */
    fun hasBreachGuid() = breachGuid.isNotEmpty()
}
