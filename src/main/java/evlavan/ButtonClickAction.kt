/*
 * Callback with no arguments that sends ThreatListEvent.Default to the handler it was given.
 */
package evlavan

class ButtonClickAction(private val onSelect: (ThreatListEvent) -> Unit) :() -> Unit {
    override fun invoke() {
        onSelect(
            ThreatListEvent.Default
        )
    }

}
