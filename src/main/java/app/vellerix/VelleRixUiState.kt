/*
 * Holds the immutable state of the SSN form, which the view model replaces with copies. The error
 * sheet strings default to the generic save-failed ones.
 */
package app.vellerix

import com.att.mobilesecurity.R

data class VelleRixUiState(
    val socialSecurityNumber: String = "",
    val documentId: String? = null,
    val isSaveButtonEnabled: Boolean = false,
    val isProgress: Boolean = false,
    val showErrorBottomSheet: Boolean = false,
    val showNoNetworkAlert: Boolean = false,
    val errorBottomSheetTitle: Int = R.string.save_failed_alert_title,
    val errorBottomSheetDesc: Int = R.string.save_failed_alert_desc,
)
