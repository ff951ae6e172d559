/*
 * Holds two composable slot lambdas for an alert card. The card body slot emits nothing. The
 * button slot shows the alert_card_action_mark_as_resolved string, centred, in the body text style
 * and the surface content colour.
 */
package app.alert4

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import app.resources.AppUtils
import theme.bodyTextStyle

object AlertCardComposables {
    val cardContent: @Composable ColumnScope.() -> Unit =  { }

    /**
     * The label is read through AppUtils.getString each time this lambda composes.
     */
    val buttonContent: @Composable RowScope.() -> Unit =
            {
                Text(
                    text = AppUtils.getString(com.att.mobilesecurity.R.string.alert_card_action_mark_as_resolved),
                    style = MaterialTheme.bodyTextStyle,
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center
                )
            }
}
