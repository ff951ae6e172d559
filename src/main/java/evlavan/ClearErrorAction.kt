/*
 * Clears the view model's drawer event by setting it to null when invoked.
 */
package evlavan

public class ClearErrorAction(
    private val viewModel: SocialMediaThreatViewModel
) : Function0<Unit> {
    override fun invoke() {
        this.viewModel.getDrawerEvent().value = null
    }
}
