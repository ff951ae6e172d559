/*
 * Runs app initialization as a flow of ResourceState values. The flow emits a loading state first,
 * then follows the upgrade use case only until its first non-loading state. An inner collector
 * maps each forwarded state into the public InitError-typed state. Failures and completion are
 * also posted to the status reporter before the mapped state goes downstream.
 */
package app.gardalix

import app.cache3.PrefsCache
import app.error.InitStatus
import app.result.ResourceState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformWhile

internal class InitializeAppUseCase(
    private val statusReporter: InitStatus,
    private val initializer: UpgradeUseCase,
    dispatcher: CoroutineDispatcher
) : PrefsCache<Unit, ResourceState<Unit, InitError>>(
    dispatcher = dispatcher,
) {

    /**
     * Adapter collector that reports each state to the status reporter and re-emits it with
     * InitError in place of InitFailureReason.
     */
    private class InitStatusCollector(
        private val useCase: InitializeAppUseCase,
        private val downstream: FlowCollector<ResourceState<Unit, InitError>>
    ) : FlowCollector<ResourceState<Unit, InitFailureReason>> {

        override suspend fun emit(value: ResourceState<Unit, InitFailureReason>) {
            handleResult(value)
        }

        private suspend fun handleResult(result: ResourceState<Unit, InitFailureReason>) {
            when (result) {
                is ResourceState.Canceled -> {
                    // Cancellation is reported as a general init failure, the same event used for
                    // errors.
                    useCase.statusReporter.post(InitStatus.Event.APPLICATION_INIT_FAILED_GENERAL)
                    downstream.emit(ResourceState.Canceled(result.reason))
                }
                is ResourceState.ErrorState -> {
                    useCase.statusReporter.post(InitStatus.Event.APPLICATION_INIT_FAILED_GENERAL)
                    when (val error = result.error) {
                        is InitFailureReason.Unspecified -> {
                            // Unspecified maps to InitError.InitFailed.
                            downstream.emit(ResourceState.ErrorState(InitError.InitFailed))
                        }
                    }
                }
                is ResourceState.LoadingState -> {
                    // A fresh LoadingState is emitted rather than passing the upstream object,
                    // because its type parameters differ.
                    downstream.emit(ResourceState.LoadingState())
                }
                is ResourceState.SuccessState -> {
                    useCase.statusReporter.post(InitStatus.Event.APPLICATION_INIT_COMPLETED)
                    downstream.emit(ResourceState.SuccessState(Unit))
                }
            }
        }
    }

    override fun createFlow(param: Unit): Flow<ResourceState<Unit, InitError>> = flow {
        // Emitted before upstream work starts, so collectors see loading at once. For example,
        // upstream Loading, Success gives downstream Loading, Loading, Success.
        emit(ResourceState.LoadingState())
        initializer.observe(Unit)
            // Pass states on up to and including the first one that is not loading
            .transformWhile { state ->
                emit(state)
                state is ResourceState.LoadingState
            }
            .collect(InitStatusCollector(this@InitializeAppUseCase, this))
    }

    companion object
}
