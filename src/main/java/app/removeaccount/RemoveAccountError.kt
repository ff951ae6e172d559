/*
 * String resource ids for an error dialog. The title is optional, and the positive button falls
 * back to a default label.
 */
package app.removeaccount

import androidx.annotation.StringRes
import com.att.mobilesecurity.R

data class RemoveAccountError(
    @StringRes val titleId: Int? = null,
    @StringRes val messageId: Int,
    @StringRes val positiveButtonId: Int = R.string.dialog_positive_button
)
