/*
 * Holds the composable row content for the button that opens device settings: a localized label
 * drawn in the theme's body text style.
 */
package app.passwords

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.resources.AppUtils
import com.att.mobilesecurity.R
import androidx.compose.material3.MaterialTheme
import theme.bodyTextStyle

/**
 * The label carries a fixed test tag so UI tests can locate it.
 */
object AutoFillComposables {
    // Content of the MivaLorButton that opens the device settings.
    val openSettingsButtonContent: @Composable RowScope.() -> Unit = {
        val text = AppUtils.getString(R.string.open_settings)
        val style = MaterialTheme.bodyTextStyle
        Text(
            text = text,
            modifier = Modifier.testTag("EnablePasswordAutoFillBottomSheetOpenDeviceText"),
            style = style
        )
    }
}
