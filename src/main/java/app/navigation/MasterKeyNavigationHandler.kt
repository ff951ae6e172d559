/*
 * Turns each MasterPasswordAction into one step: a NavController call, starting
 * MasterKeySetupActivity with a set of Boolean extras, a report through ReportListener, or setting
 * the caller's dialog flag. The controller, activity, listener and MutableState all come from the
 * caller, and this class holds no state of its own.
 */
package app.navigation

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.masterpassword.setup.MasterPasswordAction
import app.navigation4.ReportListener
import app.navigation4.ScreenInput
import com.att.mobilesecurity.compose.masterkey.MasterKeySetupActivity

class MasterKeyNavigationHandler(
    private val navController: NavController,
    private val activity: ComponentActivity,
    private val eventSender: ReportListener,
    private val showDialogState: MutableState<Boolean>,
) : (MasterPasswordAction) -> Unit {

    override fun invoke(action: MasterPasswordAction) {
        when (action) {
            is MasterPasswordAction.Dismiss -> {
                navController.B()
            }

            is MasterPasswordAction.NavigateToSetupExplanation -> {
                // Starts the setup activity with no extras, so it receives none of the flags that
                // the later cases set.
                activity.startActivity(
                    Intent(
                        activity,
                        MasterKeySetupActivity::class.java,
                    ),
                )
            }

            is MasterPasswordAction.Continue -> {
                // Reports NotificationSettings with updateDestination false instead of navigating
                // directly.
                eventSender.report(
                    navEventValue = ScreenInput.NotificationSettings,
                    updateDestination = false,
                )
            }

            is MasterPasswordAction.NavigateToBiometricsSetup -> {
                // Carries the entered master password to the setup activity along with the
                // biometrics flag. IS_MASTER_KEY_SETUP is false in this case and in the next two.
                activity.startActivity(
                    Intent(activity, MasterKeySetupActivity::class.java).apply {
                        putExtra("MASTER_PASSWORD", action.masterPassword)
                        putExtra("IS_SETUP_BIOMETRICS", true)
                        putExtra("IS_MASTER_KEY_SETUP", false)
                    },
                )
            }

            is MasterPasswordAction.NavigateToMasterPasswordCreate -> {
                activity.startActivity(
                    Intent(activity, MasterKeySetupActivity::class.java).apply {
                        putExtra("IS_MASTER_KEY_SETUP", false)
                        putExtra("IS_CHANGE_MASTER_KEY", true)
                    },
                )
            }

            is MasterPasswordAction.NavigateToSettings -> {
                // This case starts MasterKeySetupActivity with IS_FORGOT_MASTER_PASSWORD set to
                // true.
                activity.startActivity(
                    Intent(activity, MasterKeySetupActivity::class.java).apply {
                        putExtra("IS_FORGOT_MASTER_PASSWORD", true)
                        putExtra("IS_MASTER_KEY_SETUP", false)
                    },
                )
            }

            is MasterPasswordAction.SkipAutofillSetup -> {
                // Only raises the caller's dialog flag; nothing in this class clears it.
                showDialogState.value = true
            }

            is MasterPasswordAction.NavigateToExistingUserSetup -> {
                // Both existing-user cases navigate by route string within the current
                // NavController graph instead of starting an activity.
                navController.navigate("export_vault_data_screen")
            }

            is MasterPasswordAction.NavigateToExistingUserGuide -> {
                navController.navigate("import_data_vault_screen")
            }
        }
    }
}
