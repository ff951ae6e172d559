/*
 * A zero-argument function object bound to an OverviewViewModel. It hides the more-button dialog
 * by copying the current OverviewUiState with showMoreButtonDialog set to false.
 */
package app.finances

import kotlin.jvm.internal.FunctionReferenceImpl
import overview.OverviewUiState
import overview.OverviewViewModel

class MoreDialogDismissAction(receiver: OverviewViewModel)
    : FunctionReferenceImpl(0, receiver, OverviewViewModel::class.java, "onMoreDialogDismissed", "onMoreDialogDismissed()V", 0),
    Function0<Any?> {

    override fun invoke(): Any? {
        val owner = this.receiver as OverviewViewModel

        val stateFlow = owner.uiStateFlow

        // Only the dialog flag changes, and copy carries every other field over.
        stateFlow.value = (stateFlow.value as OverviewUiState).copy(
            showMoreButtonDialog = false
        )
        return Unit
    }
}
