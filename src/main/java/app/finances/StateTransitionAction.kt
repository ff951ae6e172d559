/*
 * Each call moves the credit-card screen one step through its phases. Submit forwards a Proceed
 * event, and LimitReached returns to Editing. Editing goes to LimitReached at five or more items
 * and to Submit otherwise. Phase writes use compareAndSet retry loops on uiState, and each phase
 * gets its label from PhaseLabels.
 */
package app.finances

import kotlin.jvm.internal.Lambda
import ui.cards.Phase
import ui.cards.PhaseLabels

class StateTransitionAction(
    @JvmField val viewModel: CreditCardViewModel
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        val model = this.viewModel

        // When unavailable, the model is only marked as updating and no phase is read.
        if (!model.availability.isAvailable()) {
            model.setUpdating(true)
            return Unit
        }

        val state = model.uiState
        val phase = (state.value as CreditCardScreenUiState).phase

        val submit = Phase.Submit
        val isSubmit = phase == submit

        if (isSubmit) {
            model.onEvent(CreditCardEvent.Proceed)
            return Unit
        }

        val limitReached = Phase.LimitReached
        val isLimitReached = phase == limitReached

        val editing = Phase.Editing
        val strings = model.strings
        if (isLimitReached) {
            while (true) {
                val value = state.value
                val updated = (value as CreditCardScreenUiState).copy(
                    phase = editing,
                    phaseLabel = PhaseLabels.labelFor(editing, strings),
                )
                // If another writer changed the state since it was read, the loop retries with a
                // fresh value.
                if (state.compareAndSet(value, updated)) {
                    break
                }
            }
            return Unit
        }

        val isEditing = phase == editing
        if (isEditing) {
            while (true) {
                var next: Phase
                val value = state.value
                val items = (value as CreditCardScreenUiState).items
                // With 5 items the next phase is LimitReached, and with 4 it is Submit; the count
                // is re-read on each retry.
                val atLimit = items.size >= 5
                next = if (atLimit) limitReached else submit
                val uiStateA = value.copy(
                    phase = next,
                    phaseLabel = PhaseLabels.labelFor(next, strings),
                )
                if (state.compareAndSet(value, uiStateA)) {
                    break
                }
            }
        }
        // Any other phase returns with no change.
        return Unit
    }
}
