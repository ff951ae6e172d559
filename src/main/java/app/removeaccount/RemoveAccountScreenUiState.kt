/*
 * Immutable screen state whose defaults mean no progress, no error and no warnings.
 */
package app.removeaccount

import app.warning.FeatureWarning

data class RemoveAccountScreenUiState(
    val showProgress: Boolean = false,
    val removeAccountError: RemoveAccountError? = null,
    val mightLoseFeaturesList: List<FeatureWarning> = emptyList()
)
