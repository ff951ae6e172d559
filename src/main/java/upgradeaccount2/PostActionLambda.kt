/*
 * On each call, posts a NavigateToUrlLambda built from the view model to its privacyPolicyHandler.
 */
package upgradeaccount2

internal class PostActionLambda(
    private val viewModel: UpgradeAccountViewModel
) : (String) -> Unit {

    override fun invoke(url: String) {
        viewModel.privacyPolicyHandler.post(
            NavigateToUrlLambda(viewModel)
        )
    }
}
