/*
 * Draws the call reports top bar with a localized title and an up button that calls onUpClick when
 * tapped.
 */
package app.lorravan

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui2.AppTopBar
import app.ui2.UpIconButton
import com.att.mobilesecurity.R

@Composable
internal fun ActionBarContent(
    onUpClick: () -> Unit,
) {
    AppTopBar(
        title = { Text(text = stringResource(R.string.call_reports_title)) },
        navigationIcon = {
            UpIconButton(
                onClick = onUpClick,
            )
        },
    )
}
