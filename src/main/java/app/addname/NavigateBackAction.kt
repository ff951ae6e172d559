/*
 * Back-button callback that always sends AddNameEvent.NavigateBack to the given lambda.
 */
package app.addname

class NavigateBackAction(
    private val onNavigate: (AddNameEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onNavigate(AddNameEvent.NavigateBack)
    }
}
