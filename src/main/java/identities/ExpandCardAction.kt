/*
 * Dismiss action that calls the fragment's dismiss callback once, and a second time when the
 * expanded state is true.
 */
package identities

import androidx.compose.runtime.MutableState

class ExpandCardAction(
    private val fragment: IdentitiesFragment,
    private val expandedState: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        fragment.onDismissCallback()
        if (expandedState.value) {
            fragment.onDismissCallback()
        }
    }
}
