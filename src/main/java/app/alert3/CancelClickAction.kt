/*
 * Turns an event callback into a click handler that sends Cancel.
 */
package app.alert3

internal fun ((InsuranceEvent) -> Unit).CancelClickAction(): () -> Unit = {
    invoke(InsuranceEvent.Cancel)
}
