package app.passport

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.resources.AppUtils
import app.ui2.EditDeleteButtons
import com.att.mobilesecurity.R

/**
 * Displays the edit and delete buttons for the passport details screen.
 *
 * Shown only when [PassportDetailsState.hasBreach] is not set. Resolves the screen title from
 * string resources, wraps the event-tracking callbacks with [remember], and passes
 * [PassportDetailsState.breachLastTime] on to choose between the edit and the delete button.
 *
 * @param state The current [PassportDetailsState].
 * @param trackEvent Analytics callback for the event.
 * @param onEditClick Callback invoked when the user taps the edit button.
 * @param onDeleteClick Callback invoked when the user taps the delete button.
 */
@Composable
fun RowScope.PassportDetailsContent(
    state: PassportDetailsState,
    trackEvent: (String, String) -> Unit,
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit,
) {
    // With a breach nothing is emitted, so neither button appears.
    if (!state.hasBreach) {
        val title = AppUtils.getString(R.string.passport_title)

        // The action is rebuilt only when trackEvent or onEditClick changes, so recompositions
        // reuse the same instance.
        val editAction = remember(trackEvent, onEditClick) {
            EditPassportAction(trackEvent, onEditClick)
        }

        // Same keying as the edit action, on trackEvent and onDeleteClick.
        val deleteAction = remember(trackEvent, onDeleteClick) {
            DeletePassportAction(trackEvent, onDeleteClick)
        }

        // The two flags are always opposite, so exactly one of edit or delete is shown: edit when
        // breachLastTime is true, delete otherwise.
        EditDeleteButtons(
            scope = this,
            screenTitle = title,
            screenName = "PassportDetailsScreen",
            onEditClick = editAction,
            onDeleteClick = deleteAction,
            showEditButton = state.breachLastTime,
            showDeleteButton = !state.breachLastTime
        )
    }
}
