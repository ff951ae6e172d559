/*
 * Supplies the row content for the master-key login buttons as composable lambdas with a RowScope
 * receiver, so each can be passed as a button's content; each draws one Text, looked up through
 * AppUtils.getString on every composition.
 */
package app.masterkey.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import app.resources.AppUtils
import com.att.mobilesecurity.R

object ArmorButtonComposables {
    val continueButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = AppUtils.getString(R.string.ob_button_continue)
        )
    }

    /**
     * Only this label sets centered alignment, which matters once the text spans more than one
     * line.
     */
    val openWithoutKeyButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = AppUtils.getString(R.string.open_app_without_master_key_button_text),
            textAlign = TextAlign.Center,
        )
    }

    val forgotPasswordButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = AppUtils.getString(R.string.forgot_master_password)
        )
    }
}
