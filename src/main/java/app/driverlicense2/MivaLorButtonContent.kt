/*
 * Supplies a row-scoped button label that shows the localized dismiss alert string, with no extra
 * semantics.
 */
package app.driverlicense2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R

@Composable
fun RowScope.MivaLorButtonContent() {
    Text(text = stringResource(R.string.dismiss_alert))
}
