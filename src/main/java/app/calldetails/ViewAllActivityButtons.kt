/*
 * Provides the text content for the view-all button in the call details recent activity section.
 * Its label is read from string resources when it is composed.
 */
package app.calldetails

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R

object ViewAllActivityButtons {
    val viewAllButton: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.call_details_recent_activity_view_all_button))
    }
}
