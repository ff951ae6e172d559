/*
 * Draws the download browser extension button label in labelLarge style. It is declared on
 * RowScope, so it is called from inside a button's row content.
 */
package app.passwords

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.att.mobilesecurity.R
import app.resources.getString

@Composable
internal fun RowScope.DownloadExtensionButtonContent() {
    Text(
        text = getString(R.string.download_browser_extension_button_text),
        style = MaterialTheme.typography.labelLarge,
    )
}
