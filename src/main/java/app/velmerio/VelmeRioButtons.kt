/*
 * Holds the labels for the continue and forgot-recovery-key buttons as composable RowScope
 * lambdas, each a single Text from a string resource.
 */
package app.velmerio

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils
import com.att.mobilesecurity.R

/**
 * Each label is fetched through AppUtils.getString when the lambda composes, not when the object
 * is created.
 */
object VelmeRioButtons {
    val ContinueButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = AppUtils.getString(id = R.string.ob_button_continue)
        )
    }

    val ForgotRecoveryKeyButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = AppUtils.getString(id = R.string.forgot_recovery_key)
        )
    }
}
