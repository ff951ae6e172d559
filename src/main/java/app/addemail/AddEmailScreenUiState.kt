/*
 * Immutable add-email screen state: the entered email and its error, save-button and progress
 * flags, toast, dialog and no-network flags, and string resource ids for the error sheet, which
 * default to the save-failed texts.
 */
package app.addemail

import androidx.annotation.StringRes
import com.att.mobilesecurity.R

data class AddEmailScreenUiState(
    val email: String = "",
    val emailError: String = "",
    val documentId: String? = null,
    val saveButtonEnabled: Boolean = false,
    val isProgress: Boolean = false,
    val toastError: String = "",
    val monitoringGuid: String? = null,
    val skippedValidation: Boolean = false,
    val isShowErrorDialog: Boolean = false,
    val showNoNetworkAlert: Boolean = false,
    @StringRes val errorBottomSheetTitle: Int = R.string.save_failed_alert_title,
    @StringRes val errorBottomSheetDesc: Int = R.string.save_failed_alert_desc
)
