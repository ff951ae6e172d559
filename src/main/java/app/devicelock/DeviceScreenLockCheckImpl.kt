/*
 * Turns the provision status published by the view model into a screen-lock feature state.
 * Construction enables the feature, then starts two coroutines on a new Default-dispatcher scope.
 * One collects every status emitted by the LiveData-backed flow and maps each Success to a
 * Sequencer2 value kept in a state flow. The other passes the same flow to collectWithTimeout with
 * a callback that sends an InitializedFeatureEvent through the TimedRequestRunner.
 */
package app.devicelock

import androidx.lifecycle.asFlow
import app.error.ProvisionStatus
import app.result.Outcome
import logging.Logger2
import features2.FeatureEventState
import features2.collectWithTimeout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import lockscreen.KeyguardSecureCheck
import settings.vault.AlteFenViewModel
import app.telemetry5.TimedRequestRunner

/**
 * A class that maps the provision status of the device screen lock check feature to its feature state.
 */
internal class DeviceScreenLockCheckImpl(
    viewModel: AlteFenViewModel,
    deviceSecureCheckTask: KeyguardSecureCheck,
    private val screenLockSettings: TimedRequestRunner,
) : HasFeatureState {
    private val featureStateFlow =
        viewModel.provisionStatusLiveData.asFlow()
    /**
     * Starts at NotLicensed, so the state reads NotLicensed until the first Success arrives.
     */
    private val screenLockState = MutableStateFlow<Sequencer2>(Sequencer2.NotLicensed)

    init {
        val scope = CoroutineScope(Dispatchers.Default)

        viewModel.enableFeature(Unit)

        scope.launch {
            featureStateFlow
                .collect { featureStateResource: Outcome<ProvisionStatus> ->
                    handleFeatureState(featureStateResource)
                }
        }
        scope.launch {
            collectWithTimeout(featureStateFlow) {
                screenLockSettings.notifyListeners(FeatureEventState.InitializedFeatureEvent())
            }
        }
    }

    private fun handleFeatureState(featureStateResource: Outcome<ProvisionStatus>) {
        when (featureStateResource) {
            is Outcome.Success -> {
                // Used as an expression, this when must cover every ProvisionStatus value. Both
                // AVAILABLE and NOT_AVAILABLE collapse to NotLicensed, while PROVISIONED maps to
                // NotInitialized, not Initialized.
                val state = when (featureStateResource.extra) {
                    ProvisionStatus.AVAILABLE,
                    ProvisionStatus.NOT_AVAILABLE -> {
                        Sequencer2.NotLicensed
                    }

                    ProvisionStatus.ENABLED -> {
                        Sequencer2.Initialized
                    }

                    ProvisionStatus.ACTIVE -> {
                        Sequencer2.Active
                    }
                    ProvisionStatus.PROVISIONED -> {
                        Sequencer2.NotInitialized
                    }
                }
                Logger2.log(
                    "D", "DeviceScreenLockCheckImpl",
                    "Device Screen Lock Check feature state: ${state}."
                )
                // Only a Success result reaches this assignment.
                screenLockState.value = state
            }
            else -> {
                // Any other outcome is only logged at error level, and screenLockState keeps its
                // previous value.
                Logger2.log(
                    "E", "DeviceScreenLockCheckImpl",
                    "Unimplemented result from feature state use case ${featureStateResource}"
                )
            }
        }
    }
}
