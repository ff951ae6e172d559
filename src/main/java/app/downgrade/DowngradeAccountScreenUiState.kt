package app.downgrade

import app.removeaccount.RemoveAccountError
import app.subscription3.Carrier
import app.warning.FeatureWarning

/**
 * Immutable UI state of the downgrade account screen.
 *
 * [showSubscriptionBottomSheet] drives the subscription bottom sheet, and
 * [progressTitleResId] / [progressMessageResId] drive the progress dialog.
 */
data class DowngradeAccountScreenUiState(
    val mightLoseFeaturesList: List<FeatureWarning> = emptyList(),
    val billingMethod: Carrier? = null,
    val showSubscriptionBottomSheet: Boolean = false,
    val progressTitleResId: Int? = null,
    val progressMessageResId: Int? = null,
    val downgradeAccountError: DowngradeAccountError? = null,
    val removeAccountError: RemoveAccountError? = null,
)
