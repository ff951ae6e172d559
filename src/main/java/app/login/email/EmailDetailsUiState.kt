package app.login.email

import androidx.compose.runtime.Immutable

/**
 * Represents the UI state for the email details screen.
 *
 * @property email                      Real email address
 * @property maskedEmail                Masked email address
 * @property hideEmail                  State of whether the email address is hidden
 * @property isEmailDeleted             Flag for whether the email has been deleted
 * @property deleteButtonEnabled        State of whether the delete button is enabled.
 * @property isDeleteProgress           Helper state for whether the deleting progress is shown.
 * @property showDeleteDialog           Whether to show the delete email dialog
 * @property showMoreButtonDialog       Whether to show more option dialog
 * @property showDismissBreachAlertDialog    Whether to show the dismiss breach alert dialog
 * @property breachGuid                 Guid of the breach
 * @property breachLastTime             Breach Last Monitored Time
 * @property onEditButtonDialogDismissed Flag for whether the edit more options dialog has been dismissed
 */
@Immutable
data class EmailDetailsUiState(
	/* Email related states */
	val email: String = "",
	val maskedEmail: String = "",
	val documentId: String = "",
	val monitoringGuid: String? = null,

	/* Button related states */
	val hideEmail: Boolean = true,
	val isEmailDeleted: Boolean = false,
	val deleteButtonEnabled: Boolean = true,

	/* Dialog related states */
	val isDeleteProgress: Boolean = false, val showDeleteDialog: Boolean = false,
	val showMoreButtonDialog: Boolean = false, val showDismissBreachAlertDialog: Boolean = false,

	/* DismissedBreaches related states */
	val isDismissedBreachProgress: Boolean = false,
	val breachGuid: String = "",
	val breachLastTime: String = "",
	val onEditButtonDialogDismissed: Boolean = false,

	/* Bottom Sheet related states */
	val showArchiveFailedDrawer: Boolean = false,

	/* No network related states */
	val showNoNetwork: Boolean = false,

	val skippedValidation: Boolean = false,
) {
	/**
	 * The default empty breachGuid counts as absent, and resetting it to an empty string makes
	 * this false again. Only emptiness is checked, so a whitespace-only guid such as " " still
	 * returns true. Callers should not read this as proof that the guid is valid.
	 */
	fun hasBreachGuid() = breachGuid.isNotEmpty()
}
