/*
 * Turns the activation status LiveData into a StateFlow of InitializationState for observers.
 * Construction starts activation and launches a collector on the supplied scope, which runs until
 * that scope is cancelled. Each successful status overwrites uiState, while other outcomes are
 * dropped.
 */
package app.license

import androidx.lifecycle.asFlow
import app.account4.ScanObserver
import app.account4.StateProvider.InitializationState
import app.error.ProvisionStatus
import app.result.Outcome
import alravio.activation.status.ActivationHolder
import alravio.activation.status.ActivationRunner
import alravio.activation.status.ActivationStatusViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class LicenseViewModel(
    activationStatusViewModel: ActivationStatusViewModel,
    activationHolder: ActivationHolder,
    activationRunner: ActivationRunner,
    scope: CoroutineScope
) : ScanObserver {
    lateinit var coroutineScope: CoroutineScope
    private val stateFlow: Flow<Outcome<ProvisionStatus>> =
        activationStatusViewModel.statusLiveData.asFlow()

    /**
     * Starts as NotLicensed until the first successful status arrives. MutableStateFlow skips
     * equal values, so NOT_AVAILABLE followed by AVAILABLE shows collectors NotLicensed only once.
     */
    val uiState = MutableStateFlow<InitializationState>(InitializationState.NotLicensed)

    companion object {}
    init {
        // activate is called before collection begins. asFlow observes the LiveData and delivers
        // its current value on start, so a status already set by then is still received.
        activationStatusViewModel.activate(Unit)
        scope.launch {
            stateFlow.collect(
                object : FlowCollector<Outcome<ProvisionStatus>> {
                    // 实现 emit 方法
                    override suspend fun emit(value: Outcome<ProvisionStatus>) {
                        // Non-success outcomes leave uiState at its previous value, so a failure
                        // after ACTIVE still shows Active.
                        if (value is Outcome.Success) {
                            // when is used as an expression with no else branch. Adding a constant
                            // to ProvisionStatus stops this from compiling until the new constant
                            // is mapped here.
                            uiState.value = when (value.data) {
                                ProvisionStatus.ACTIVE -> {
                                    InitializationState.Active
                                }

                                ProvisionStatus.PROVISIONED -> {
                                    InitializationState.NotInitialized
                                }

                                ProvisionStatus.ENABLED -> {
                                    InitializationState.Initialized
                                }

                                ProvisionStatus.AVAILABLE -> {
                                    InitializationState.NotLicensed
                                }

                                ProvisionStatus.NOT_AVAILABLE -> {
                                    InitializationState.NotLicensed
                                }
                            }
                        }
                    }
                }
            )
        }
    }
}
