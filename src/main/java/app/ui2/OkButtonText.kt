/*
 * Supplies the OK button's label as a RowScope composable lambda, showing the localized OK text in
 * the theme's background color.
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
 * Uses the same ThemeOutlines button style as CancelButtonText. Only the string and the color
 * differ.
 */
internal val OkButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.dialog_ok_text),
        color = MaterialTheme.colorScheme.background,
        style = ThemeOutlines.buttonTextStyle(MaterialTheme, currentComposer),
    )
}
