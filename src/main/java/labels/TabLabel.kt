package labels

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

/**
 * A tab's label followed by its count, " (3) "; the count takes the warning colour when asked
 * and not zero.
 */
@Composable
fun tabLabel(labelId: Int, count: Int, showWarnColor: Boolean = false): AnnotatedString {
    val countTextColor =
        if (showWarnColor && count != 0) MaterialTheme.colorScheme.primaryContainer
        else MaterialTheme.colorScheme.surfaceVariant
    return buildAnnotatedString {
        append(stringResource(labelId))
        withStyle(style = SpanStyle(color = countTextColor)) {
            append(" ($count) ")
        }
    }
}
