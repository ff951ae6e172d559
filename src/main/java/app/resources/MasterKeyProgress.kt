package app.resources

import alerts.CollectInLaunchedEffectWithLifecycle
import androidx.activity.compose.BackHandler
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import app.account.AppScreen
import app.masterkey.setup.MasterKeySetupViewModel
import app.masterkey.setup.NavigationResult
import app.theme.rememberPrimaryColor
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
	// The event collector below outlives recompositions. These wrappers let it call the latest
	// callbacks rather than those captured on first composition.
	val currentNavigateRecoveryKey by rememberUpdatedState(navigateRecoveryKey)
	val currentNavigateBack by rememberUpdatedState(navigateBack)
	val currentNavigateBackOnResult by rememberUpdatedState(navigateBackOnResult)
	val uiState by viewModel.progressState
		.collectAsState()
	// Keyed on Unit, this runs once each time the screen enters composition. The tracked screen is
	// chosen from the first title shown, and later title changes send no new event.
	LaunchedEffect(Unit) {
		if (uiState.titleRes == R.string.master_key_progress_change_title) {
			viewModel.trackScreenView(AppScreen.UPDATE_MASTER_PASSWORD.value)
		} else {
			viewModel.trackScreenView(AppScreen.MASTER_PASSWORD_SETUP_PROCESSING_CREATION.value)
		}
	}
	// Any navigation result not listed here is ignored.
	viewModel.navigationEvents.CollectInLaunchedEffectWithLifecycle {
		when (it) {
			NavigationResult.Skip -> currentNavigateRecoveryKey()
			NavigationResult.Done -> navigateToMainDashboard()
			NavigationResult.NavigateBack -> currentNavigateBack()
			is NavigationResult.NavigateBackOnResult -> currentNavigateBackOnResult(it.showErrorBottomSheet)
			else -> {}
		}
	}
	// Swallow back presses while the progress screen is shown
	BackHandler {}
	AppBarWithOptionalSpacer {
		val color = MaterialTheme.rememberPrimaryColor()
		ProgressDrawer(
			screenName = "MasterKeyProgressScreen",
			modifier = Modifier,
			title = appString(uiState.titleRes),
			subtitle = appString(uiState.subtitleRes),
			body = appString(uiState.bodyRes),
			darkMode = true,
			appbarColor = color
		)
	}
}
