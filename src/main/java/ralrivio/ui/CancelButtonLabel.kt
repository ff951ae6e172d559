/*
 * Row content for a text button that shows the localized cancel label in the theme's primary
 * color.
 */
package ralrivio.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R
import app.ui2.Dimens

/**
 * Copying the small body style keeps its font and size but swaps in the shared text-button line
 * height, so this label's line height matches a filled button's.
 */
internal val CancelButtonLabel: @Composable RowScope.() -> Unit = {
    val baseStyle = MaterialTheme.typography.bodySmall

    val styleMatchColorButton = baseStyle.copy(
        lineHeight = Dimens.textButtonLineHeight
    )

    Text(
        text = stringResource(R.string.calls_log_screen_delete_call_log_cancel),
        color = MaterialTheme.colorScheme.primary,
        style = styleMatchColorButton
    )
}
