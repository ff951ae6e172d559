package app.masterkey.changepassword

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils
import com.att.mobilesecurity.R

/**
 * Reusable button content.
 */
object ButtonComposables {

    /** Continue button label. */
    val continueButton: @Composable RowScope.() -> Unit = {
        Text(AppUtils.getString(R.string.ob_button_continue))
    }

    /** Continue button label. */
    val continueButtonCopy: @Composable RowScope.() -> Unit = {
        Text(AppUtils.getString(R.string.ob_button_continue))
    }

    /** Forgot master password text button label. */
    val forgotPasswordButton: @Composable RowScope.() -> Unit = {
        Text(AppUtils.getString(R.string.forgot_master_password))
    }
}
