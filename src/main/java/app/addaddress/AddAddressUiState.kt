/*
 * Holds one immutable snapshot of the add-address screen: each field's text with its error
 * message, the country list, flags for progress, dialogs and the save button, and string resource
 * ids for the failure sheet.
 */
package app.addaddress

import androidx.annotation.StringRes
import com.att.mobilesecurity.R

/**
 * The defaults describe an empty form with saving disabled, and copy() with changed fields yields
 * each next state.
 */
data class AddAddressScreenUiState(
    val addressName: String = "",
    val addressNameError: String = "",
    val addressLine1: String = "",
    val addressLine1Error: String = "",
    val addressLine2: String = "",
    val city: String = "",
    val cityError: String = "",
    val country: String = "",
    val countryCode: String = "",
    val countryProviderList: List<String> = emptyList(),
    val state: String = "",
    val stateError: String = "",
    val postalCode: String = "",
    val postalCodeError: String = "",
    val documentId: String? = null,
    val saveButtonEnabled: Boolean = false,
    val isProgress: Boolean = false,
    val isShowErrorDialog: Boolean = false,
    val showNoNetworkAlert: Boolean = false,
    @get:StringRes val errorBottomSheetTitle: Int = R.string.save_failed_alert_title,
    @get:StringRes val errorBottomSheetDesc: Int = R.string.save_failed_alert_desc
)
