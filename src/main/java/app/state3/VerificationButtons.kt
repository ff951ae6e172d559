/*
 * Holds reusable Compose button labels for the verification screen, each a RowScope lambda that
 * renders a Text from a resource string fetched through AppUtils.getString2.
 */
package app.state3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils
import com.att.mobilesecurity.R

object VerificationButtons {

    /**
     * As RowScope extensions, these fit a Material Button's content slot, and getString2 is called
     * each time the lambda runs.
     */
    val resendPinButton: @Composable RowScope.() -> Unit = {
        Text(text = AppUtils.getString2(R.string.verification_screen_resend_pin_button_text))
    }

    val verifyButton: @Composable RowScope.() -> Unit = {
        Text(text = AppUtils.getString2(R.string.verification_screen_verify_button_text))
    }

    val backButton: @Composable RowScope.() -> Unit = {
        Text(text = AppUtils.getString2(R.string.verification_screen_back_button_text))
    }
}
