/*
 * Holds shared composable row bodies for setup buttons, each showing a single localized label.
 */
package app.biometric

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils
import com.att.mobilesecurity.R

object ButtonContents {

    /**
     * Label for the button on the master key setup-done screen.
     */
    val masterKeySetupDoneButtonContent: @Composable RowScope.() -> Unit = {
        Text(AppUtils.getString2(R.string.master_key_setup_done_button_text))
    }

    /**
     * Generic continue label, also used by the biometry enable bottom sheet.
     */
    val continueButtonContent: @Composable RowScope.() -> Unit = {
        Text(AppUtils.getString2(R.string.ob_button_continue))
    }
}
