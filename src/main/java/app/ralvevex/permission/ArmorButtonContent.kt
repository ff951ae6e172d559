/*
 * Holds composable row-content lambdas that label buttons with string resources resolved through
 * AppUtils.getString2.
 */
package app.ralvevex.permission

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.att.mobilesecurity.R
import app.resources.AppUtils

object ArmorButtonContent {
    /**
     * The RowScope receiver lets each lambda fill a Material3 button's content slot directly.
     */
    val allowPermissionsButton: @Composable RowScope.() -> Unit = {
        Text(text = AppUtils.getString2(R.string.allow_permissions))
    }

    val getStartedButton: @Composable RowScope.() -> Unit = {
        Text(text = AppUtils.getString2(R.string.get_started))
    }
}
