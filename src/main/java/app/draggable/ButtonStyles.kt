/*
 * Holds two row-scoped composable lambdas, used as button content slots. Each one shows a single
 * Text whose label comes from a string resource.
 */
package app.draggable

import app.resources.AppUtils
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.att.mobilesecurity.R

// Label contents for the overlay's outlined buttons
object ButtonStyles {

    /**
     * The string is looked up through AppUtils.getString2 each time the lambda composes, not
     * captured once.
     */
    val OkButtonStyle: @Composable RowScope.() -> Unit = {
        Text(
            text = AppUtils.getString2(R.string.chrome_protection_ok_button),
        )
    }

    val ManageButtonStyle: @Composable RowScope.() -> Unit = {
        Text(
            text = AppUtils.getString2(R.string.manage_chrome_protection),
        )
    }
}
