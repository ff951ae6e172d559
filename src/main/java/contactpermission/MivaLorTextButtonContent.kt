package contactpermission

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.t4_2
import app.common.textButtonTextStyle

/**
 * Same as the button content, but uses the text-button style.
 */
@Composable
internal fun RowScope.MivaLorTextButtonContent(qualifiedLabel: String) {
    Text(
        text = qualifiedLabel,
        style = t4_2.a.textButtonTextStyle()
    )
}
