/*
 * Handles the outcome of a reverse number lookup for the dashboard presenter. It first clears the
 * bottom sheet's progress flag in every case. When the result carries an error, it updates the
 * sheet, reports a KPI event and logs the error. A LookupException opens the error bottom sheet
 * with a mapped code, a HiyaException reports a fixed 404 and is handed to hiyaErrorHandler, and
 * any other error is only logged.
 */
package app.calls.dashboard

import com.quavidex.client.companion.exception.HiyaException
import com.peltara.plugin.att.hiya.calls.internal.lookup.error.LookupException
import cyvero.CyveRoResult
import app.melrevik.ReverseNumSearchBtmSheetUiState

class ReverseLookupErrorHandler(val viewModel: ElroRioDashboardPresenter) :
    Function1<CyveRoResult, Unit> {

    override fun invoke(result: CyveRoResult) {
        with(viewModel) {
            // The cast throws ClassCastException if blockingSettingsState holds any other state
            // type.
            val current = blockingSettingsState.value as ReverseNumSearchBtmSheetUiState
            blockingSettingsState.value = current.copy(isShowProgress = false)
            val error = result.error
            if (error != null) {
                // Only a LookupException yields a code; for any other error, errorCode stays null.
                val errorCode =
                    if (error is LookupException) {
                        val code = error.responseCode
                        when (code) {
                            // Three response codes are replaced by fixed strings; for example, 417
                            // becomes "088" and its statusCode becomes 88. Other codes keep their
                            // own digits, and a null code gives a null errorCode.
                            408 -> "001"
                            417 -> "088"
                            422 -> "099"
                            else -> code?.toString()
                        }
                    } else {
                        null
                    }
                // A null errorCode, from a null responseCode or from a non-LookupException, falls
                // back to 404.
                val statusCode = if (errorCode != null) errorCode.toInt() else 404
                if (error is LookupException) {
                    // The state is read again here instead of reusing current, so the progress
                    // flag cleared above is kept; a null errorCode is stored as an empty string.
                    blockingSettingsState.value =
                        (blockingSettingsState.value as ReverseNumSearchBtmSheetUiState).copy(
                            showErrorBottomSheet = true,
                            errorCode = errorCode.orEmpty(),
                        )
                    kpiEventCalls.trackReverseLookup(
                        statusCode,
                        error.errorMessage,
                        false,
                    )
                } else if (error is HiyaException) {
                    // A null message is sent as the literal text "null", and the KPI event is sent
                    // before the error handler runs.
                    kpiEventCalls.trackReverseLookup(404, error.message ?: "null", false)
                    hiyaErrorHandler.handle(error)
                }
                // Any non-null error is logged, including types that neither branch above handles.
                logger.error("onSearchClicked handleReverseLookUpError ${error}")
            }
        }
    }
}
