package contactpermission

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.t4_2
import androidx.compose.runtime.Composable
import app.common.buttonTextStyle

/**
 * Shows only the label, in the button text style, inside the row.
 */
@Composable
internal fun RowScope.MivaLorButtonContent(qualifiedLabel: String) {
    Text(
        text = qualifiedLabel,
        style = t4_2.a.buttonTextStyle()
    )
}
