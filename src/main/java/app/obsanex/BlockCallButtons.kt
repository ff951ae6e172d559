package app.obsanex

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils
import com.att.mobilesecurity.R
import theme.captionTextStyle

/**
 * Button bodies are lambdas with a RowScope receiver so they fit a button's content slot; only the
 * cancel text uses the caption style.
 */
internal object BlockCallButtons {
    /** Text of the block call button. */
    public val BlockCallButton: @Composable RowScope.() -> Unit = {
        Text(
            text = AppUtils.getString(R.string.calls_reporting_block_call_button),
        )
    }

    /** Text of the cancel button next to the block call button. */
    public val BlockCallCancelButton: @Composable RowScope.() -> Unit = {
        Text(
            text = AppUtils.getString(R.string.calls_reporting_block_call_cancel),
            style = MaterialTheme.captionTextStyle,
        )
    }
}
