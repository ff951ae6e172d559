/*
 * Chooses between two report callbacks by the state's selected category, passing true in either
 * case. It then hands the state's selected number to the selection callback with false.
 */
package app.obsanex

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaSpamType

class ReportCallAction(
    private val state: ObsaNexState,
    private val notSpamCallback: (Boolean) -> Unit,
    private val spamCallback: (Boolean) -> Unit,
    private val selectionCallback: (SelectedNumber, Boolean) -> Unit,
) : () -> Unit {

    override fun invoke() {

        // Only NOT_SPAM reaches notSpamCallback; any other value goes to spamCallback.
        if (state.selectedReportCategory == HiyaSpamType.NOT_SPAM) {
            notSpamCallback(true)
        } else {
            spamCallback(true)
        }

        selectionCallback(state.selectedNumber, false)
    }
}
