package alerts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.appString
import theme.labelTextStyle

/**
 * TextButton label showing the string resource [labelResId] in the label text style.
 */
fun TextButtonLabelContent(labelResId: Int): @Composable RowScope.() -> Unit = {
    Text(
        text = appString(labelResId),
        style = MaterialTheme.labelTextStyle,
    )
}
