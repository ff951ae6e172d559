/*
 * A no-argument callback that reports NavigateBack to the given result handler.
 */
package app.phonedetails

internal class NavigateEventLambda(private val onResult: (PhoneDetailsNavEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onResult(PhoneDetailsNavEvent.NavigateBack)
    }
}
