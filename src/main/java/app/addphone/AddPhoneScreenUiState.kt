/*
 * Holds the add phone screen's field values, their error texts, and the progress and dialog flags.
 */
package app.addphone

import com.att.mobilesecurity.R

/**
 * Defaults start with country code "1", no errors, save disabled, and the save-failed title and
 * description for the error sheet.
 */
data class AddPhoneScreenUiState(
    val phoneName: String = "",
    val phoneNameError: String = "",
    val phoneCountryCode: String = "1",
    val phoneCountryCodeError: String = "",
    val phoneNumber: String = "",
    val phoneNumberError: String = "",
    val documentId: String? = null,
    val saveButtonEnabled: Boolean = false,
    val isProgress: Boolean = false,
    val skippedValidation: Boolean? = false,
    val monitoringGuid: String? = null,
    val isShowErrorDialog: Boolean = false,
    val showNoNetworkAlert: Boolean = false,
    val errorBottomSheetTitle: Int = R.string.save_failed_alert_title,
    val errorBottomSheetDesc: Int = R.string.save_failed_alert_desc
)
