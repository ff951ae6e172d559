package app.ssn.details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils
import com.att.mobilesecurity.R

/**
 * Content of the dismiss alert button.
 */
@JvmField
internal val DismissButtonContent: (@Composable RowScope.() -> Unit) = {
    Text(
        AppUtils.getString(R.string.dismiss_alert)
    )
}
