/*
 * Provides the text content for the view-all-reports button on call details. As a RowScope lambda,
 * it can be passed straight to a Material button's content slot.
 */
package app.calldetails

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R

object ViewAllReportsButtons {
    val viewAllReportsButton: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.call_reports_view_all))
    }
}
