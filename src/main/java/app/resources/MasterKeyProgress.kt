/*
 * Shows a progress screen for creating or changing the master key, with its texts taken from the
 * view model's progress state, and turns the view model's navigation events into calls to the
 * supplied callbacks. A screen view is logged once, on first composition, and its event name
 * depends on which title the state holds.
 */
package app.resources

import alerts.CollectInLaunchedEffectWithLifecycle
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import app.account.AppScreen
import app.masterkey.setup.MasterKeySetupViewModel
import app.masterkey.setup.NavigationResult
import app.ui2.AppBarWithOptionalSpacer
import app.ui2.ProgressDrawer
import com.att.mobilesecurity.R

@Composable
fun MasterKeyProgress(
	viewModel: MasterKeySetupViewModel,
	navigateRecoveryKey: () -> Unit,
	navigateBack: () -> Unit,
	navigateBackOnResult: (Boolean) -> Unit,
	navigateToMainDashboard: () -> Unit
) {
	// Wrapping the callbacks keeps the long-running event collector calling the latest lambdas
	// after recomposition without restarting the collection.
	val currentNavigateRecoveryKey by rememberUpdatedState(navigateRecoveryKey)
	val currentNavigateBack by rememberUpdatedState(navigateBack)
	val currentNavigateBackOnResult by rememberUpdatedState(navigateBackOnResult)
	val uiState by viewModel.changeProgressFlow
		.collectAsState()
	// Keyed on Unit, this runs once, so the title read here is whatever the state holds at first
	// composition; later title changes are not logged again.
	LaunchedEffect(Unit) {
		if (uiState.titleRes == R.string.master_key_progress_change_title) {
			viewModel.logScreenView(AppScreen.UPDATE_MASTER_PASSWORD.value)
		} else {
			viewModel.logScreenView(AppScreen.MASTER_PASSWORD_SETUP_PROCESSING_CREATION.value)
		}
	}
	CollectInLaunchedEffectWithLifecycle(viewModel.sharedEvents) {
		// Event types not matched here fall into the empty else branch and are ignored.
		when (it) {
			NavigationResult.Skip.INSTANCE -> currentNavigateRecoveryKey()
			NavigationResult.Done.INSTANCE -> navigateToMainDashboard()
			NavigationResult.NavigateBack.INSTANCE -> currentNavigateBack()
			is NavigationResult.NavigateBackOnResult -> currentNavigateBackOnResult(it.showErrorBottomSheet)
			else -> {}
		}
	}
	// Swallow back presses while the progress screen is shown
	BackHandler {}
	AppBarWithOptionalSpacer {
		ProgressDrawer(
			testTag = "MasterKeyProgressScreen",
			modifier = Modifier,
			title = appString(uiState.titleRes),
			messageTitle = appString(uiState.subtitleRes),
			message = appString(uiState.bodyRes),
		)
	}
}
