/*
 * Holds the composable label used as the body of the not-spam sheet's close button, with its text
 * read from a string resource.
 */
package app.obsanex

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils
import com.att.mobilesecurity.R

internal object NotSpamDialogButtons {
    /** Text of the close button of the not-spam dialog. */
    public val NotSpamDialogCloseButton: @Composable RowScope.() -> Unit = {
        Text(
            text = AppUtils.getString(R.string.calls_type_report_screen_block_not_spam_dialog_close),
        )
    }
}
