/*
 * Holds everything the credit card detail screen shows: raw card fields beside masked copies and
 * hide flags, plus dialog, progress and breach flags. Every field has a default, so a blank
 * instance is the starting state and changes are made with copy.
 */
package app.creditcard

data class CreditCardDetailsUiState(
    val documentId: String = "",
    val monitoringGuid: String? = null,
    val creditCardNumber: String = "",
    val maskedCreditCardNumber : String= "",
    val hideCreditCardNumber: Boolean = true,
    val pin: String = "",
    val maskedPin: String = "",
    val hidePin: Boolean = true,
    val cardHolder: String = "",
    val dateOfExpiry: String = "",
    val label: String = "",
    val securityCode: String = "",
    val maskedSecurityCode: String = "",
    val hideSecurityCode: Boolean = true,
    val isDeleteProgress: Boolean = false,
    val showDeleteDialog: Boolean = false,
    val breachGuid: String = "",
    val breachLastTime: String = "",
    val showMoreButtonDialog: Boolean = false,
    val showNoNetwork : Boolean = false,
    val showDismissBreachAlertDialog: Boolean = false,
    val isDismissedBreachProgress: Boolean = false,
    val showArchiveFailedDrawer: Boolean = false
) {
    /**
     * An empty breachGuid means no breach matched, since the view model writes an empty string in
     * that case.
     */
    fun hasBreachGuid(): Boolean = breachGuid.isNotEmpty()
}
