package app.velmerio

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils
import com.att.mobilesecurity.R

/**
 * Content for the two buttons of VelmeRioBottomSheet. It is kept as composable lambdas so
 * callers can pass it straight into a button's content.
 */
object LostRecoveryKeyButtons {
    val LostRecoveryNeverMindButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text = AppUtils.getString(
                    id = R.string.lost_recovery_key_never_mind_button_text
                )
            )
        }

    val LostRecoveryResetAnywayButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text = AppUtils.getString(
                    id = R.string.lost_recovery_key_reset_anyway_button_text
                )
            )
        }
}
