/*
 * Screen state for the recovery key flow; the defaults are the MAIN destination, an empty key, a
 * disabled continue button and the recovery key title.
 */
package app.recoverykey

import com.att.mobilesecurity.R

data class RecoveryKeyUiState(
    val screenType: RecoveryKeyDestination = RecoveryKeyDestination.MAIN,
    val recoveryKey: String = "",
    val isContinueButtonEnabled: Boolean = false,
    val titleText: Int = R.string.recovery_key_title
)
