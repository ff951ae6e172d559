/*
 * Describes the add-card screen: the text of each card field beside its error text, plus flags for
 * saving progress, save outcome and alerts.
 */
package addcreditcard

import com.att.mobilesecurity.R

/**
 * All properties have defaults, so a no-argument instance is an empty form with saving disabled
 * and the save-failure strings preset for the error sheet.
 */
data class AddCreditCardScreenUiState(
    val creditCardNickName: String = "",
    val creditCardNickNameError: String = "",
    val creditCardName: String = "",
    val creditCardNameError: String = "",
    val creditCardNumber: String = "",
    val creditCardNumberError: String = "",
    val creditCardSecurityCode: String = "",
    val creditCardSecurityCodeError: String = "",
    val creditCardExpiryDate: String = "",
    val creditCardExpiryDateError: String = "",
    val creditCardPin: String = "",
    val creditCardPinError: String = "",
    val documentId: String? = null,
    val saveButtonEnabled: Boolean = false,
    val isProgress: Boolean = false,
    val isCreditCardSaved: Boolean = false,
    val isShowErrorDialog: Boolean = false,
    val showNoNetworkAlert: Boolean = false,
    val errorBottomSheetTitle: Int = R.string.save_failed_alert_title,
    val errorBottomSheetDesc: Int = R.string.save_failed_alert_desc,
    var datePickerViewType: DefaultHolder = DefaultHolder.DefaultImpl,
)
