/*
 * Keeps one reusable composable lambda, usable as row-scoped button content, that shows the
 * localized dismiss-alert string as text.
 */
package app.alerts2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils
import com.att.mobilesecurity.R

object DismissButtonLambdaHolder {
    val dismissButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = AppUtils.getString2(R.string.dismiss_alert))
    }
}
