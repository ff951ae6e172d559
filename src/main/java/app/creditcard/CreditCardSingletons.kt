/*
 * Holds one shared composable lambda that dialogs can use as a dismiss button's content.
 */
package app.creditcard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.att.mobilesecurity.R
import app.resources.AppUtils

internal object CreditCardSingletons {
    /**
     * Renders the localized dismiss text inside the button's row scope.
     */
    val dismissButton: @Composable RowScope.() -> Unit = {
        Text(AppUtils.getString2(R.string.dismiss_alert))
    }
}
