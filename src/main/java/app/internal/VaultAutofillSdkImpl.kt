/*
 * Turns a permission-state stream into an initialization state that other code can read.
 * Construction starts the view model's observation and then collects its permissionState LiveData
 * on the IO dispatcher. Each emitted Outcome goes to FeatureStateCollector, which writes the
 * matching InitializationState into the shared state flow.
 */
package app.internal

import android.content.Context
import androidx.lifecycle.asFlow
import app.account4.StateProvider
import app.account4.WebViewErrorListener
import app.error.ProvisionStatus
import logging.Logger2
import app.permission.state.PermissionStateViewModel
import app.result.Outcome
import app.usecase.CancelSyncUseCase
import app.usecase.ClearCacheUseCase
import app.usecase.ContextLoaderUseCase
import app.usecase.DeleteKeyUseCase
import app.usecase.FlushDataUseCase
import app.usecase.LoadDetailsUseCase
import app.usecase.LoadItemsUseCase
import app.usecase.LoadKeyUseCase
import app.usecase.ObserveKeyUseCase
import app.usecase.ResultMapper
import app.usecase.SyncDataUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Implementation of [WebViewErrorListener] interface.
 *
 */
class VaultAutofillSdkImpl constructor(
    val initializer: PermissionStateViewModel,
    loadDetailsUseCase: LoadDetailsUseCase,
    contextLoaderUseCase: ContextLoaderUseCase,
    loadItemsUseCase: LoadItemsUseCase,
    deleteKeyUseCase: DeleteKeyUseCase,
    loadKeyUseCase: LoadKeyUseCase,
    observeKeyUseCase: ObserveKeyUseCase,
    syncDataUseCase: SyncDataUseCase,
    cancelSyncUseCase: CancelSyncUseCase,
    clearCacheUseCase: ClearCacheUseCase,
    resultMapper: ResultMapper,
    flushDataUseCase: FlushDataUseCase,
    context: Context
)
    : WebViewErrorListener {

    private companion object {
        const val PASSWORD_AUTOFILL_IMPL = "VaultAutofillSdkImpl"
    }

    /**
     * Holds only the latest value and starts as NotLicensed, so readers see NotLicensed until the
     * first Success result is mapped.
     */
    val state = MutableStateFlow<StateProvider.InitializationState>(StateProvider.InitializationState.NotLicensed)

    init {
        // The scope is created here and not kept in a field, so nothing in this class cancels the
        // collection it launches.
        val scope = CoroutineScope(Dispatchers.IO)
        // Called once per instance with Unit, before the collection below is launched.
        initializer.observeState(Unit)
        scope.launch {
            // asFlow turns the LiveData into a Flow, and each value it emits is passed to
            // FeatureStateCollector.emit in order.
            initializer.permissionState.asFlow().collect(
                FeatureStateCollector(this@VaultAutofillSdkImpl)
            )
        }
    }

    /**
     * Collects the feature state results and updates the state
     * of [VaultAutofillSdkImpl]
     */
    internal class FeatureStateCollector(val sdk: VaultAutofillSdkImpl): FlowCollector<Outcome<out ProvisionStatus>> {
        override suspend fun emit(result: Outcome<out ProvisionStatus>) {
            handleFeatureState(result)
        }

        /**
         * Handle the [Outcome] received
         * from [FlowCollector]
         * resulting from the invocation
         * of the Use case
         */
        suspend fun handleFeatureState(result: Outcome<out ProvisionStatus>) {
            // Only Success results change the state; any other Outcome is logged and the current
            // state is kept.
            when (result) {
                is Outcome.Success -> {
                    // Example: Success(ENABLED) sets Initialized, while Success(PROVISIONED) sets
                    // NotInitialized.
                    when (result.data) {
                        ProvisionStatus.ACTIVE -> {
                            sdk.state.value = StateProvider.InitializationState.Active
                        }
                        ProvisionStatus.PROVISIONED -> {
                            sdk.state.value = StateProvider.InitializationState.NotInitialized
                        }
                        ProvisionStatus.ENABLED -> {
                            sdk.state.value = StateProvider.InitializationState.Initialized
                        }
                        // AVAILABLE and NOT_AVAILABLE both map to NotLicensed, the same value the
                        // flow starts with.
                        ProvisionStatus.AVAILABLE -> {
                            sdk.state.value = StateProvider.InitializationState.NotLicensed
                        }
                        ProvisionStatus.NOT_AVAILABLE -> {
                            sdk.state.value = StateProvider.InitializationState.NotLicensed
                        }
                    }
                }
                else -> {
                    // Logged at level E under the class-name tag, with the whole result in its
                    // string form.
                    Logger2.log(
                        "E",
                        VaultAutofillSdkImpl.PASSWORD_AUTOFILL_IMPL,
                        "Unimplemented result from feature state use case $result")
                }
            }
        }
    }
}
