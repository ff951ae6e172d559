/*
 * String resource IDs for a downgrade error dialog; title optional.
 */
package app.downgrade

import com.att.mobilesecurity.R

data class DowngradeAccountError(
    val titleId: Int? = null,
    val messageId: Int,
    val positiveButtonId: Int = R.string.dialog_positive_button,
)
