package alerts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toUpperCase
import app.resources.appString
import theme.bodyTextStyle

/**
 * Same as [UppercaseTextButtonLabelContent], for a label resource held as a nullable Int.
 */
fun NullableUppercaseTextButtonLabelContent(label: Int?): @Composable RowScope.() -> Unit = {
    Text(
        text = appString(label!!).toUpperCase(Locale.current),
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.bodyTextStyle,
    )
}
