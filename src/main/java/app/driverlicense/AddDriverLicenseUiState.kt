/*
 * Holds one immutable snapshot of the add-driver-license form: the values typed or picked, one
 * error text per input, the list of country options, and flags for the save button, progress, the
 * error bottom sheet and the no-network alert. Changes are made by building a new instance, which
 * the content classes read to render the form.
 */
package app.driverlicense

import com.att.mobilesecurity.R

data class AddDriverLicenseUiState(
    val driverLicenseNumber: String = "",
    val dateOfExpiry: String = "",
    val country: String = "",
    val countryCode: String = "",
    val countryProviderList: List<String> = emptyList(),
    val state: String = "",
    val driverLicenseNumberError: String = "",
    val dateOfExpiryError: String = "",
    val countryError: String = "",
    val stateError: String = "",
    val saveButtonEnabled: Boolean = false,
    val isProgress: Boolean = false,
    val titleResId: String = "",
    val documentId: String? = null,
    var datePickerViewType: ExistingUserPages = ExistingUserPages.ExistingUserPage,
    val monitoringGuid: String? = null,
    val skippedValidation: Boolean? = false,
    val showErrorBottomSheet: Boolean = false,
    val showNoNetworkAlert: Boolean = false,
    val errorBottomSheetTitle: Int = R.string.save_failed_alert_title,
    val errorBottomSheetDesc: Int = R.string.save_failed_alert_desc
) {
    /**
     * Replaces the generated toString so that it labels the output AddDriverLicenseScreenUiState
     * instead of the class name, and it prints all 21 properties in declaration order with their
     * raw values.
     */
    override fun toString(): String =
        "AddDriverLicenseScreenUiState(driverLicenseNumber=$driverLicenseNumber, dateOfExpiry=$dateOfExpiry, " +
            "country=$country, countryCode=$countryCode, countryProviderList=$countryProviderList, " +
            "state=$state, driverLicenseNumberError=$driverLicenseNumberError, " +
            "dateOfExpiryError=$dateOfExpiryError, countryError=$countryError, stateError=$stateError, " +
            "saveButtonEnabled=$saveButtonEnabled, isProgress=$isProgress, titleResId=$titleResId, " +
            "documentId=$documentId, datePickerViewType=$datePickerViewType, monitoringGuid=$monitoringGuid, " +
            "skippedValidation=$skippedValidation, showErrorBottomSheet=$showErrorBottomSheet, " +
            "showNoNetworkAlert=$showNoNetworkAlert, errorBottomSheetTitle=$errorBottomSheetTitle, " +
            "errorBottomSheetDesc=$errorBottomSheetDesc)"
}
