/*
 * Immutable snapshot of the health insurance form screen: the field values, their error texts, the
 * save-button and progress flags, and the error bottom sheet, whose title and description are
 * string resource ids that default to the generic save-failed messages.
 */
package app.alert3

import com.att.mobilesecurity.R

data class AddHealthInsuranceScreenUiState(
    val documentId: String? = null,
    val saveButtonEnabled: Boolean = false,
    val isProgress: Boolean = false,
    val titleResId: String = "",
    val healthInsuranceProviderName: String? = null,
    val healthMemberId: String = "",
    val healthInsuranceProviderNameError: String = "",
    val healthMemberIdError: String = "",
    val skippedValidation: Boolean = false,
    val monitoringGuid: String? = null,
    val showErrorBottomSheet: Boolean = false,
    val showNoNetworkAlert: Boolean = false,
    val errorBottomSheetTitle: Int = R.string.save_failed_alert_title,
    val errorBottomSheetDesc: Int = R.string.save_failed_alert_desc
)
