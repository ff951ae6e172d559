/*
 * Reusable click handler that sends NavigateBack to the given navigate callback.
 */
package addressdetails

class NavigateAction(val onNavigate: (AddressDetailsEvent) -> Unit) : () -> Unit {
    override fun invoke(): Unit  {
        onNavigate(AddressDetailsEvent.NavigateBack)
    }
}
