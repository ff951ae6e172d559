package evlavan

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Loads whether social media monitoring is active: the manager's status flow (the one that
 * EvlaVanInitializer logs as isActive) sets socialMediaActive, which decides whether the screen
 * offers to set monitoring up or shows the linked sites.
 */
internal fun ThreatsLoadJob(
    viewModel: SocialMediaThreatsViewModel,
): suspend CoroutineScope.() -> Unit = {
    viewModel.evlaVanManager.observeLoading().collect { active ->
        viewModel.uiState.update { it.copy(socialMediaActive = active) }
    }
}
