package app.bankaccount

import androidx.annotation.StringRes
import com.att.mobilesecurity.R

// UI state of the AddBankAccountScreen composable
data class AddBankAccountScreenUiState(
    val bankAccountName: String = "",
    val bankAccountNameError: String = "",
    val bankAccountNumber: String = "",
    val bankAccountNumberError: String = "",
    val bankRoutingNumber: String = "",
    val documentId: String? = null,
    val saveButtonEnabled: Boolean = false,
    val isProgress: Boolean = false,
    val isAddressSaved: Boolean = false,
    val isShowErrorDialog: Boolean = false,
    val showNoNetworkAlert: Boolean = false,
    @StringRes val errorBottomSheetTitle: Int = R.string.save_failed_alert_title,
    @StringRes val errorBottomSheetDesc: Int = R.string.save_failed_alert_desc
)
