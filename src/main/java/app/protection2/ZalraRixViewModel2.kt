/*
 * Publishes a Boolean that is true only when the vault status reports privacy enabled,
 * permissionState equals USER and the feature toggle is on. execute attaches both observers before
 * starting the provisioning callback. Each success then recomputes the value through
 * publishAccessibleState, and a vault status failure is passed on as a Failure.
 */
package app.protection2

import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import app.cache3.CallbackUseCase
import app.error.UserType
import app.flags.SettingsGroup
import app.permissions.FeatureToggles
import app.result.Outcome
import app.result.fold
import com.telteno.ucf.domain.app.ProvisioningStateCallback
import com.telteno.ucf.domain.app.UserProfile
import vault.state.ObserveVaultStatusUseCase

class ZalraRixViewModel2(
    private val appStateRepository: ProvisioningStateCallback,
    private val featureChecker: FeatureToggles,
    private val subscriptionSource: ObserveVaultStatusUseCase
) : CallbackUseCase<Unit, Boolean>() {

    private var accessibilityEnabled = false
    /**
     * Starts as UNKNOWN, so the published value stays false until this equals USER.
     */
    private var permissionState: UserType? = UserType.UNKNOWN

    private val stateObserver = Observer<Outcome<UserProfile>> {
        it.fold(
            {
                permissionState = null
                publishAccessibleState()
            },
            {},
            {}
        )
    }

    private val statusObserver = Observer<Outcome<SettingsGroup?>> {
        it.fold(
            { prefs ->
                accessibilityEnabled = prefs?.privacy?.enabled == true
                publishAccessibleState()
            },
            { cause ->
                result.setValue(Outcome.Failure(cause))
            },
            {}
        )
    }

    override fun execute(unit: Unit) {
        result.addSource(subscriptionSource.buildFlow(unit).asLiveData(), statusObserver)
        result.addSource(appStateRepository.result, stateObserver)
        appStateRepository.execute(Unit)
    }

    private fun publishAccessibleState() {
        // Rebuilt from the stored fields on each call. featureChecker is read at that moment
        // rather than observed, so a change in it shows only after another source emits.
        result.setValue(
            Outcome.Success(
                accessibilityEnabled
                        && permissionState == UserType.USER
                        && featureChecker.isEnabled()
            )
        )
    }

    companion object
}
