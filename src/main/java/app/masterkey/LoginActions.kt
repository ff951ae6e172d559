package app.masterkey

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import app.masterkey.setup.MasterKeySetupViewModel
import app.masterkey.setup.NavigationResult

/** The unlock screen's "forgot master password": the view model sends the screen on (Dismiss). */
class MasterKeyResetAction(private val viewModel: MasterKeySetupViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.sendEvent(NavigationResult.Dismiss.INSTANCE)
    }
}

/** Each change of the typed master password goes to the view model's form. */
class MasterKeyInputAction(private val viewModel: MasterKeySetupViewModel) : (String) -> Unit {
    override fun invoke(masterKey: String) {
        viewModel.onMasterKeyEntered(masterKey)
    }
}

/** "Do not remind me again": the continue-without-master-password drawer is not shown again. */
class DoNotRemindAction(private val viewModel: MasterKeySetupViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.sharedPreferences.putBoolean("DO_NOT_REMIND_ME_AGAIN_MASTER_KEY_LOGIN", false)
    }
}

/**
 * Leaves the unlock screen (unlocked, or silently without unlocking): a screen that opened it for
 * the vault (the vault lock, an identity feature, a marketing card) gets control back; otherwise
 * the dashboard opens, on the route that the launch named.
 */
class DashboardLaunchAction(
    private val activity: Activity,
    private val vaultLockScreenSource: String?,
    private val isIdentityNavigation: Boolean,
    private val isFromMarketingCard: Boolean,
    private val routeFromDashboard: String?,
    private val marketingState: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(isSilentUnlock: Boolean) {
        if (vaultLockScreenSource == null && !isIdentityNavigation && !(isFromMarketingCard && marketingState.value)) {
            LaunchDashboardAction(activity as ComponentActivity, routeFromDashboard)()
        }
        activity.finish()
    }
}
