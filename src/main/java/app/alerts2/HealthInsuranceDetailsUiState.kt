/*
 * Holds everything the health insurance details screen renders as one immutable snapshot, updated
 * by copying. The defaults describe a screen with no document loaded, the number hidden, deletion
 * allowed and no dialog or drawer open.
 */
package app.alerts2

/**
 * This class represents the UI state of the HealthInsuranceDetails composable screen.
 */
data class HealthInsuranceDetailsUiState(
    val documentId: String = "",
    val monitoringGuid: String? = null,
    val medicalProviderName: String? = null,
    val healthInsuranceNumber: String = "",
    val maskedHealthInsuranceNumber: String = "",
    val hideHealthInsuranceNumber: Boolean = true,
    val deleteButtonEnabled: Boolean = true,
    val isDeleteProgress: Boolean = false,
    val showDeleteDialog: Boolean = false,
    val showMoreButtonDialog: Boolean = false,
    val showDismissBreachAlertDialog: Boolean = false,
    val isBreachDismissedProgress: Boolean = false,
    val showNoNetwork: Boolean = false,
    val breachGuid: String = "",
    val breachLastTime: String = "",
    val onEditButtonDialogDismissed: Boolean = false,
    val showArchiveFailedDrawer: Boolean = false,
    val skippedValidation: Boolean = false,
) {
    /**
     * An empty breachGuid is the "no breach" marker; archiving a breach successfully sets it back
     * to empty.
     */
    fun hasBreachGuid(): Boolean {
        return breachGuid.isNotEmpty()
    }
}
