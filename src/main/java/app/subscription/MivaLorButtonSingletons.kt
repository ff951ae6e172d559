/*
 * Holds one shared composable lambda used as the subscription card's button content. It renders a
 * single localized label, and every use reuses the same instance.
 */
package app.subscription

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils
import com.att.mobilesecurity.R

object MivaLorButtonSingletons {
    val mivaLorButton: @Composable RowScope.() -> Unit = {
        Text(
            AppUtils.getString(R.string.subscription_screen_unlock_advanced_see_all_you_get_button),
        )
    }
}
