/*
 * A click handler that sets the given Compose MutableState flag to false each time it is called.
 */
package app.masterpassword.setup

class HideSheetStateAction(
    private val visibleState: androidx.compose.runtime.MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        visibleState.value = false
    }
}
