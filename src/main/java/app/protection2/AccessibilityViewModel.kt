/*
 * Keeps the vault's biometrics setting in line with an accessibility toggle and a permission
 * result. execute attaches both sources to result, and each success updates accessibilityGranted
 * or toggleRequested before calling reconcileState, which may call setBiometricsEnabled. Turning
 * the toggle on delays reconciling by 6000 ms through delayJob, while turning it off reconciles at
 * once.
 */
package app.protection2

import analytics.Analytics
import androidx.lifecycle.Observer
import app.cache3.CallbackUseCase
import app.error.ProvisioningNotifier
import app.error.ProvisioningView
import app.permissions.EventTracker
import app.result.Outcome
import app.result.fold
import bradarix.VaultViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import scheduler.CoroutineContext2

class AccessibilityViewModel(
    private val repository: ToggleViewModel,
    private val permissionViewModel: ZalraRixViewModel2,
    private val accessibilityChecker: ProvisioningView,
    private val rebootAccessibilityChecker: ProvisioningNotifier,
    private val analytics: Analytics,
    private val eventSender: EventTracker,
    dispatcher: CoroutineContext2,
    private val passwordViewModel: VaultViewModel
) : CallbackUseCase<Unit, Unit>() {

    private val scope = CoroutineScope(dispatcher)
    private var accessibilityGranted = false
    /**
     * Null until the repository first succeeds, so both the true test and the false test below are
     * skipped until then.
     */
    private var toggleRequested: Boolean? = null
    /**
     * Holds the pending delayed reconcile, and it is cancelled before each new toggle result so
     * only the latest one can run.
     */
    private var delayJob: Job? = null

    private val stateObserver = Observer<Outcome<Boolean>> {
        it.fold(::onAccessibilityResult, {}, {})
    }

    override fun execute(unit: Unit) {
        result.addSource(repository.result, stateObserver)

        result.addSource(permissionViewModel.result) {
            it.fold(
                {
                    accessibilityGranted = it
                    reconcileState()
                },
                {},
                {}
            )
        }

        repository.onStart(Unit)
    }

    private fun onAccessibilityResult(requested: Boolean) {
        toggleRequested = requested

        if (requested) {
            // Turned on: re-check after a delay
            delayJob?.cancel()
            // Runs on Main whatever the injected dispatcher is. For example, turning the toggle on
            // and then off within 6000 ms cancels this wait and reconciles once, with
            // toggleRequested false.
            delayJob = scope.launch(Dispatchers.Main) {
                delay(6000)
                reconcileState()
            }
        } else {
            // Turned off: re-check right away
            delayJob?.cancel()
            reconcileState()
        }
    }

    private fun reconcileState() {
        // Toggle requested on while the password state is off: report the lost permission
        if (accessibilityGranted
            && accessibilityChecker.isProvisioned()
            && toggleRequested == true
            && passwordViewModel.getPasswordLiveData().d() == false
        ) {
            val properties = eventSender.createProperties(
                "accessibility_toggle_state", accessibilityChecker.isEnabled()
            )
            eventSender.logEvent("lost_accessibility_permission", properties, null, true)
            passwordViewModel.setBiometricsEnabled(true)
            return
        }

        // Reached only when the first branch fails, so a granted permission plus a toggle turned
        // off, with the password data's d() true, switches biometrics off.
        if (accessibilityGranted && toggleRequested == false && passwordViewModel.getPasswordLiveData().d() == true) {
            passwordViewModel.setBiometricsEnabled(false)
            return
        }

        // Fallback for every other case, including toggleRequested still null: a true d() calls
        // setBiometricsEnabled(true), and otherwise nothing is called.
        if (passwordViewModel.getPasswordLiveData().d() == true) {
            passwordViewModel.setBiometricsEnabled(true)
        }
    }

    companion object
}
