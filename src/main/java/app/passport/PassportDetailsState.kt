/*
 * Immutable UI state for the passport details screen, held in the view model's MutableStateFlow
 * and replaced as a whole through copy inside update.
 */
package app.passport

data class PassportDetailsState(
    val documentId: String = "",
    val monitoringGuid: String? = null,
    val passportNumber: String = "",
    val isPassportNumberVisible: Boolean = false,
    val dateOfIssue: String? = null,
    val dateOfExpiry: String? = null,
    val country: String = "",
    val countryCode: String = "",
    val breachGuid: String = "",
    val breachLastTime: String = "",
    val showDeleteConfirmationDialog: Boolean = false,
    val isDeleteProgress: Boolean = false,
    val showDismissBreachAlertDialog: Boolean = false,
    val isDismissedBreachProgress: Boolean = false,
    val showNoNetwork: Boolean = false,
    val showArchiveFailedDrawer: Boolean = false,
    val showMoreButtonDialog: Boolean = false,
    val skippedValidation: Boolean? = false
) {
    /**
     * A breach counts as present only when breachGuid is non-empty; the fetch writes "" when none
     * is found.
     */
    fun hasBreachGuid(): Boolean = breachGuid.isNotEmpty()
}
