package alerts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.appString
import theme.labelTextStyle

/**
 * Same as [TextButtonLabelContent], for a label resource held as a nullable Int.
 */
fun NullableTextButtonLabelContent(label: Int?): @Composable RowScope.() -> Unit = {
    Text(
        text = appString(label!!),
        style = MaterialTheme.labelTextStyle,
    )
}
