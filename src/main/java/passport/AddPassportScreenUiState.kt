/*
 * Holds one immutable snapshot of the add-passport form: field values, per-field error messages,
 * button and progress flags, and which dialogs or sheets to show.
 */
package passport

import com.att.mobilesecurity.R

/**
 * An empty error string means the field has no error. The bottom-sheet title and description are
 * string resource ids that default to the save-failed texts.
 */
data class AddPassportScreenUiState(
    val passportNumber: String = "",
    val dateOfIssue: String? = null,
    val dateOfExpiry: String? = null,
    val country: String = "",
    val countryCode: String = "",
    val countryProviderList: List<String> = emptyList(),
    val passportNumberError: String = "",
    val dateOfIssueError: String = "",
    val dateOfExpiryError: String = "",
    val countryError: String = "",
    val saveButtonEnabled: Boolean = false,
    val isProgress: Boolean = false,
    val documentId: String? = null,
    var datePickerViewType: AlertListItemModel = AlertListItemModel.RectangleOutline,
    val showSaveFailedDialog: Boolean = false,
    val skippedValidation: Boolean? = false,
    val monitoringGuid: String? = null,
    val showErrorBottomSheet: Boolean = false,
    val showNoNetworkAlert: Boolean = false,
    val errorBottomSheetTitle: Int = R.string.save_failed_alert_title,
    val errorBottomSheetDesc: Int = R.string.save_failed_alert_desc,
)
