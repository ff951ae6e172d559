/*
 * Holds one shared composable lambda that draws the localized dismiss-alert label as Text inside a
 * row scope.
 */
package app.bankaccount2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils
import com.att.mobilesecurity.R

object DismissButtonHolder {

    val dismissButtonContent: @Composable RowScope.() -> Unit = {
        Text(AppUtils.getString(R.string.dismiss_alert))
    }

}
