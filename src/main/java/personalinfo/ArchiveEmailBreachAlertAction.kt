/*
 * Extends PersonalInformationViewModel with a suspending action that sends a breach manager
 * request for the current document and updates the screen from the result. On success it reloads
 * emails, closes the dialogs, clears breachGuid and shows a toast. On error it opens the failure
 * drawer instead, and both outcomes log and track the action.
 */
package personalinfo

import analytics.events.AlertState
import breach.adapter.BreachGuidsResult
import com.att.mobilesecurity.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull

private suspend fun PersonalInformationViewModel.archiveEmailBreachAlert() {
    // The request is capped at 60000 ms. On timeout, withTimeoutOrNull returns null, and only the
    // saving flag is reset, with no toast or tracking.
    when (val result = withTimeoutOrNull(60000L) {
        breachManager.fetchBreachSummary(screenState.value.documentId)
    }) {
        is BreachGuidsResult.SuccessResult -> {
            setSaving(saving = false)
            logger.info("email breach successfully archived")
            loadEmails()
            screenState.update {
                it.copy(
                    showMoreButtonDialog = false,
                    showDismissBreachAlertDialog = false,
                    breachGuid = "",
                )
            }
            showToast(
                message = stringProvider.getString(R.string.alert_dismissed),
                isError = false
            )
            // breachLastTime is read after the state update, which leaves that field unchanged.
            trackBreachAction(AlertState.DISMISSED.value,
                dateFormatter.formatDate(screenState.value.breachLastTime),
                isException = false)
        }

        is BreachGuidsResult.ErrorResult -> {
            val errorCode = result.errorCode
            setSaving(saving = false)
            logger.info("error while archiving email breach", errorCode.toString())
            trackBreachAction(AlertState.DISMISSED.value,
                dateFormatter.formatDate(screenState.value.breachLastTime),
                isException = true)
            screenState.update {
                it.copy(
                    showMoreButtonDialog = false,
                    showDismissBreachAlertDialog = false,
                    showArchiveFailedDrawer = true,
                )
            }
        }

        null -> {
            setSaving(false)
        }
    }
}
