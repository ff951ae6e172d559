package app.alert.armor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils
import com.att.mobilesecurity.R

/**
 * Shared slot lambdas for MivaLorButton content; each label is read from resources when the
 * button composes.
 */
object MivaLorAlertButtons {
    val keepAlertButton: @Composable RowScope.() -> Unit = {
        Text(AppUtils.getString(R.string.keep_alert))
    }

    val dismissAlertButton: @Composable RowScope.() -> Unit = {
        Text(AppUtils.getString(R.string.dismiss_alert))
    }
}
