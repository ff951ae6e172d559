package app.passwords

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.t4_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.animation.StyleHelpers
import app.resources.AppUtils
import com.att.mobilesecurity.R

/**
 * One shared lambda instance; every caller of openSettingsButtonContent gets the same object
 * rather than a new one per use.
 */
object AutoFillComposables {
    // Content of the MivaLorButton that opens the device settings.
    val openSettingsButtonContent: @Composable RowScope.() -> Unit = {
        val text = AppUtils.getString(R.string.open_settings)
        val style = StyleHelpers.getBodyTextStyle(t4_2.a)
        Text(
            text = text,
            modifier = Modifier.testTag("EnablePasswordAutoFillBottomSheetOpenDeviceText"),
            style = style
        )
    }
}
