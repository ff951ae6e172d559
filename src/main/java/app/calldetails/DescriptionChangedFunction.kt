/*
 * A callback that writes a new description into the view model's report call state flow and leaves
 * the other fields unchanged.
 */
package app.calldetails

import app.obsanex.ObsaNexState
import kotlinx.coroutines.flow.MutableStateFlow

internal class DescriptionChangedFunction(private val receiver: CallDetailsViewModel) : (String) -> Unit {
    override fun invoke(description: String) {
        val flow: MutableStateFlow<ObsaNexState> = receiver._reportCallState
        // Retry until the new description is applied atomically.
        while (true) {
            val value: ObsaNexState = flow.value
            // A failed compare means another writer changed the state first, so the loop reads it
            // again.
            if (flow.compareAndSet(value, value.copy(description = description))) break
        }
    }
}
