/*
 * Holds a RowScope slot lambda for a text-button label: when composed, it reads the dismiss-alert
 * string from resources and applies the theme's bodyTextStyle.
 */
package app.alert.armor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils
import com.att.mobilesecurity.R
import theme.bodyTextStyle

object MivaLorTextButtons {
    val dismissAlertTextButton: @Composable RowScope.() -> Unit = {
        Text(
            AppUtils.getString(R.string.dismiss_alert),
            style = MaterialTheme.bodyTextStyle,
        )
    }
}
