/*
 * Immutable holder of phone details data: the number in full and masked form, plus flags for
 * dialogs, progress and network. The defaults give empty strings with the number hidden and no
 * breach.
 */
package app.phonedetails

data class PhoneDetailsUiState(
    val documentId: String = "",
    val monitoringGuid: String? = null,
    val phoneName: String = "",
    val phoneNumber: String = "",
    val maskedPhoneNumber: String = "",
    val phoneCountryCode: String = "",
    val maskedPhoneCountryCode: String = "",
    val hidePhoneNumber: Boolean = true,
    val deleteButtonEnabled: Boolean = true,
    val isDeleteProgress: Boolean = false,
    val isShowDeleteDialog: Boolean = false,
    val isShowMoreButtonDialog: Boolean = false,
    val breachGuid: String = "",
    val breachLastTime: String = "",
    val isShowDismissBreachBottomSheet: Boolean = false,
    val isDismissedBreachProgress: Boolean = false,
    val isShowArchiveFailedDrawer: Boolean = false,
    val showNoNetwork: Boolean = false,
    val onEditButtonDialogDismissed: Boolean = false,
    val skippedValidation: Boolean? = false
) {
  /**
   * Breach presence depends only on breachGuid. An empty guid, which is the default, means no
   * breach, and breachLastTime is not checked.
   */
  fun hasBreach(): Boolean {
      return breachGuid.isNotEmpty()
    }
}
