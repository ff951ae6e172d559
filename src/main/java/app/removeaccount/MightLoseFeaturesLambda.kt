/*
 * Callback that writes a received feature-warning list into the presenter's stateFlow, replacing
 * only mightLoseFeaturesList and keeping the other fields.
 */
package app.removeaccount

import app.warning.FeatureWarning

class MightLoseFeaturesLambda(
    val viewModel: RemoveSubscriptionPresenter
) : (List<FeatureWarning>) -> Unit {

    override fun invoke(p: List<FeatureWarning>) {
        viewModel.stateFlow.value = viewModel.stateFlow.value.copy(mightLoseFeaturesList = p)
    }
}
