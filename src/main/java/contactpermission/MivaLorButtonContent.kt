/*
 * Renders the given label with the theme's button text style, for use inside a button's row scope.
 */
package contactpermission

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import theme.buttonTextStyle
import androidx.compose.material3.MaterialTheme

@Composable
internal fun RowScope.MivaLorButtonContent(qualifiedLabel: String) {
    Text(
        text = qualifiedLabel,
        style = MaterialTheme.buttonTextStyle
    )
}
