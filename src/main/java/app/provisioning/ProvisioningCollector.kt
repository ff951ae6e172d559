/*
 * Observes the activation state for one activation id from instance.config and turns each
 * ResourceState into a Resource sent through flowCollector.a. Loading passes along any error as a
 * result, Canceled keeps its reason, and Success copies three transaction ids into ActivationData.
 * An ErrorState becomes a Resource.Error, except a ProfileAssignmentFailure, which first waits on
 * deviceRepository changes and lets StateEmitter report that saved error. A completion message is
 * logged for each non-loading activation state.
 */
package app.provisioning

import app.account4.ActivationData
import app.account4.ActivationResult
import app.account4.Resource
import activation.ActivationError
import activation.EntsActivationData
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2
import app.result.ResourceState
import vt0.w0_2

internal class ProvisioningCollector(
    private val instance: ProvisioningImpl,
    private val activationId: String,
    private val flowCollector: w0_2<Resource<ActivationData, ActivationResult>>,
) {
    suspend fun collect() {
        // Suspends until the config flow ends, since each activation state is handled inside the
        // emit call of ProvisioningStateHandler.
        instance.config.observe(activationId).collect(ProvisioningStateHandler(flowCollector, instance))
    }

    // Reports the saved activation error once the device state is no longer loading
    private class StateEmitter(
        private val flowCollector: w0_2<Resource<ActivationData, ActivationResult>>,
        private val activationState: ResourceState<EntsActivationData, ActivationError>,
    ) : FlowCollector<ResourceState<String, *>> {
        override suspend fun emit(value: ResourceState<String, *>) {
            // LoadingState emits nothing; any other device state, whatever it holds, emits another
            // Error built from the same saved activation error, so several non-loading device
            // states give several Errors.
            when (value) {
                is ResourceState.LoadingState -> {
                }
                is ResourceState.Canceled -> {
                    // The cast holds because this private class is only built in the ErrorState
                    // branch of ProvisioningStateHandler, which passes that ErrorState in.
                    val result =
                        (
                                activationState as ResourceState.ErrorState<EntsActivationData, ActivationError>
                                ).error.toActivationResult()
                    flowCollector.a(Resource.Error(result))
                }
                is ResourceState.ErrorState -> {
                    val result =
                        (
                                activationState as ResourceState.ErrorState<EntsActivationData, ActivationError>
                                ).error.toActivationResult()
                    flowCollector.a(Resource.Error(result))
                }
                is ResourceState.SuccessState -> {
                    val result =
                        (
                                activationState as ResourceState.ErrorState<EntsActivationData, ActivationError>
                                ).error.toActivationResult()
                    flowCollector.a(Resource.Error(result))
                }
            }
        }
    }

    private class ProvisioningStateHandler(
        private val flowCollector: w0_2<Resource<ActivationData, ActivationResult>>,
        private val instance: ProvisioningImpl,
    ) : FlowCollector<ResourceState<EntsActivationData, ActivationError>> {
        override suspend fun emit(value: ResourceState<EntsActivationData, ActivationError>) {
            when (value) {
                is ResourceState.LoadingState -> {
                    // The error on a loading state is nullable, so a loading state with no error
                    // emits Resource.Loading(null).
                    val result =
                        value.error?.toActivationResult()
                    flowCollector.a(Resource.Loading(result))
                }
                is ResourceState.Canceled -> {
                    flowCollector.a(Resource.Error(ActivationResult.Canceled(value.reason)))
                }
                is ResourceState.ErrorState -> {
                    // Collecting deviceRepository changes suspends this emit until that flow
                    // finishes, so the next activation state from config is not handled in the
                    // meantime.
                    if (value.error is ActivationError.ProfileAssignmentFailure) {
                        instance.deviceRepository.observeChanges(Unit).collect(
                            StateEmitter(
                                flowCollector,
                                value
                            )
                        )
                    } else {
                        flowCollector.a(Resource.Error(value.error.toActivationResult()))
                    }
                }
                is ResourceState.SuccessState -> {
                    // Only clientUuid, activationTransactionId and provisioningTransactionId are
                    // carried into ActivationData.
                    with(value.data) {
                        flowCollector.a(
                            Resource.Success(
                                ActivationData(
                                    clientUuid = clientUuid,
                                    activationTransactionId = activationTransactionId,
                                    provisioningTransactionId = provisioningTransactionId,
                                ),
                            ),
                        )
                    }
                }
            }

            // Also runs after the ProfileAssignmentFailure branch, once the device collection has
            // returned.
            if (value !is ResourceState.LoadingState) {
                Logger2.log("D", "ProvisioningImpl", "activate() completed.")
            }
        }
    }
}
