/*
 * Sends the URL as a NavigateToUrl event through the view model, the same way NavigateToUrlLambda
 * does.
 */
package upgradeaccount2

public class UpgradeUrlLambda(viewModel: UpgradeAccountViewModel) : Function1<String, Unit> {
    val viewModel: UpgradeAccountViewModel
    init {
        this.viewModel = viewModel
    }
    override fun invoke(url: String) {
        viewModel.sendEvent(UpgradeAccountNavEvent.NavigateToUrl(url))
    }
}
