/*
 * Each invoke reports ScreenState.Offline to onEvent.
 */
package insight

class SingleEventAction(
    val onEvent: (ScreenState) -> Unit
) : () -> Unit {
    override fun invoke() = onEvent(ScreenState.Offline.INSTANCE)
}
