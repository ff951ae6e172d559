/*
 * Renders the given label with the theme's text-button style, for use inside a text button's row
 * scope.
 */
package contactpermission

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import theme.textButtonTextStyle
import androidx.compose.material3.MaterialTheme

@Composable
internal fun RowScope.MivaLorTextButtonContent(qualifiedLabel: String) {
    Text(
        text = qualifiedLabel,
        style = MaterialTheme.textButtonTextStyle
    )
}
