package app.passport

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils
import com.att.mobilesecurity.R

/**
 * Composable content lambdas for the passport screens.
 */
object PassportComposables {

    /**
     * Content of the dismiss alert button.
     *
     * Renders a single `Text` element using the localized dismiss-alert string resource.
     */
    val dismissLabel: @Composable RowScope.() -> Unit = {
        Text(AppUtils.getString(R.string.dismiss_alert))
    }
}
