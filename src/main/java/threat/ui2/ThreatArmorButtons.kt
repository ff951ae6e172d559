/*
 * Holds two composable label lambdas for buttons laid out in a row, each rendering one localized
 * string in the button label style.
 */
package threat.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.att.mobilesecurity.R
import app.resources.localizedString
import theme.buttonLabelStyle

object ThreatArmorButtons {
    /**
     * As RowScope extension lambdas, these fit any content slot that takes a row-scoped
     * composable.
     */
    val keepAlertButton: @Composable RowScope.() -> Unit = {
        Text(
            text = localizedString(R.string.keep_alert),
            style = MaterialTheme.buttonLabelStyle
        )
    }

    val negativeAlertButton: @Composable RowScope.() -> Unit = {
        Text(
            text = localizedString(R.string.my_identity_breach_report_alert_negative_button_text),
            style = MaterialTheme.buttonLabelStyle
        )
    }
}
