package app.downgrade

import app.warning.FeatureWarning

/** Stores the features the user might lose in the UI state. */
class MightLoseFeaturesUpdateFunction(private val viewModel: DowngradeAccountViewModel) : Function1<Any?, Unit> {
    override fun invoke(value: Any?): Unit {
        // This is an unchecked cast, so a wrong element type only fails later, when an item is
        // read.
        val featureWarnings = value as List<FeatureWarning>
        viewModel._uiState.value = viewModel._uiState.value.copy(mightLoseFeaturesList = featureWarnings)
        return Unit
    }
}
