/*
 * Supplies the cancel button's label as a RowScope composable lambda, showing the localized cancel
 * string in the theme's onBackground color.
 */
package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R
import outline.ThemeOutlines

/**
 * The text style comes from ThemeOutlines.buttonTextStyle, given MaterialTheme and the current
 * composer.
 */
internal val CancelButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.dialog_cancel),
        color = MaterialTheme.colorScheme.onBackground,
        style = ThemeOutlines.buttonTextStyle(MaterialTheme, currentComposer),
    )
}
