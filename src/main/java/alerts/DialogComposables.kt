/*
 * Holds two RowScope button labels as composable lambda values; each draws one Text from a string
 * resource in the button text style at medium weight, so callers can pass them straight as button
 * content.
 */
package alerts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.resources.appString
import com.att.mobilesecurity.R
import theme.buttonTextStyle

object DialogComposables {
    val deleteThreatLambda: @Composable RowScope.() -> Unit = {
        Text(appString(R.string.delete_threat), style = MaterialTheme.buttonTextStyle.copy(fontWeight = FontWeight.Medium))
    }

    val closeDialogLambda: @Composable RowScope.() -> Unit = {
        Text(
            appString(R.string.calls_and_texts_permissions_denied_close_dialog),
            style = MaterialTheme.buttonTextStyle.copy(fontWeight = FontWeight.Medium)
        )
    }
}
