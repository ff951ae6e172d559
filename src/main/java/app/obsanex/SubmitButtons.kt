/*
 * Holds the composable label for a submit button: the submit string resource drawn in the theme's
 * body text style, for use as a button body.
 */
package app.obsanex

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils
import com.att.mobilesecurity.R
import theme.bodyTextStyle

internal object SubmitButtons {
    /** Text of the submit button. */
    public val SubmitButton: @Composable RowScope.() -> Unit = {
        Text(
            text = AppUtils.getString(R.string.calls_reporting_submit_button),
            style = MaterialTheme.bodyTextStyle,
        )
    }
}
