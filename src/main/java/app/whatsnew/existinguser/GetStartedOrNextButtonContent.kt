/*
 * Draws the label of a pager button inside a RowScope. The label is the get-started string when
 * built for the last page and the next string otherwise.
 */
package app.whatsnew.existinguser

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.att.mobilesecurity.R
import app.resources.AppUtils

class GetStartedOrNextButtonContent(private val isLastPage: Boolean) {

    @Composable
    operator fun RowScope.invoke() {
        Text(
            AppUtils.getString2(
                if (isLastPage) {
                    R.string.existing_user_whats_get_started_button
                } else {
                    R.string.existing_user_whats_next_button
                }
            )
        )
    }
}
