/*
 * Row content for the not-eligible sheet's OK button: the localized OK label as Text.
 */
package app.items

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils
import com.att.mobilesecurity.R

internal val buttonContent: @Composable RowScope.() -> Unit = {
    Text(AppUtils.getString(R.string.not_eligible_ok))
}
