package evlavan

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import telteno.activation.ResultState

/**
 * Follows the manager's alerts as they sync: while a sync is loading, socialMediaDataLoading is
 * set (the sites show a progress indicator); a result or an error clears it.
 */
internal fun ThreatsSyncJob(
    viewModel: SocialMediaThreatsViewModel,
): suspend CoroutineScope.() -> Unit = {
    viewModel.evlaVanManager.observeAll().collect { result ->
        viewModel.uiState.update { it.copy(socialMediaDataLoading = result is ResultState.Loading<*>) }
    }
}
