/*
 * Row content for a button that shows the localized block label from string resources in the
 * theme's medium body text style.
 */
package ralrivio.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R

internal val BlockButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.calls_routing_block),
        style = MaterialTheme.typography.bodyMedium
    )
}
