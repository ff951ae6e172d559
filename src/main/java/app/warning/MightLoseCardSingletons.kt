/*
 * Holds the export button's content as one composable lambda that shows the export-data string.
 * Each card that draws the button reuses this lambda.
 */
package app.warning

import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object MightLoseCardSingletons {
    val exportButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(com.att.mobilesecurity.R.string.might_lose_export_data_button)
        )
    }
}
