/*
 * Renders the recovery key stored button label from its string resource, as RowScope content for a
 * button row.
 */
package app.recoverykey

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R

@Composable
internal fun RowScope.StoredButtonComposable() {
    Text(
        stringResource(R.string.recovery_key_stored_button)
    )
}
