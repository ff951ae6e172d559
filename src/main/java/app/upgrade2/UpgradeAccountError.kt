package app.upgrade2

import com.att.mobilesecurity.R

/**
 * Class representing an error when upgrading user account.
 *
 * @param titleId dialog title resource id
 * @param messageId dialog message resource id
 * @param positiveButtonId positive button label resource id
 */
data class UpgradeAccountError(
    val titleId: Int? = null,
    val messageId: Int,
    val positiveButtonId: Int = R.string.dialog_positive_button
)
