/*
 * Holds the whole add or edit passport form as one immutable value: field text, error messages,
 * button and progress flags, and bottom sheet triggers whose title and description are string
 * resource ids.
 */
package passport

/**
 * Every field has a default, so AddPassportScreenUiState() is an empty new form; an empty error
 * string means no error, and 0 means no sheet text is set.
 */
data class AddPassportScreenUiState(
    val passportNumber: String = "",
    val dateOfIssue: String = "",
    val dateOfExpiry: String = "",
    val country: String = "",
    val countryCode: String = "",
    val countryProviderList: ArrayList<String> = arrayListOf(),
    val passportNumberError: String = "",
    val dateOfIssueError: String = "",
    val dateOfExpiryError: String = "",
    val countryError: String = "",
    val saveButtonEnabled: Boolean = false,
    val isProgress: Boolean? = false,
    val documentId: String? = null,
    val datePickerViewType: String = "",
    val showSaveFailedDialog: Boolean = false,
    val skippedValidation: Boolean? = null,
    val monitoringGuid: String? = null,
    val showErrorBottomSheet: Boolean = false,
    val showNoNetworkAlert: Boolean = false,
    val errorBottomSheetTitle: Int = 0,
    val errorBottomSheetDesc: Int = 0,
)
