/*
 * Builds a callback that sends VelleRixEvent.NavigateBack to navigate each time it runs.
 */
package app.vellerix

internal fun NavigateBackAction(navigate: (VelleRixEvent) -> Unit) : () -> Unit {
    return {
        navigate(VelleRixEvent.NavigateBack)
    } }
