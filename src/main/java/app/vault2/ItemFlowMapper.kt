/*
 * Builds a cold flow that reports the document limit for the mapper's item type. It tags the
 * telemetry event with the item's type key as soon as mapItem is called. When the flow is
 * collected, it emits a loading state and then one final state. The SDK lookup is wrapped in
 * runCatching and passed with ErrorMapper to executeWithDefaults, which produces that final state.
 */
package app.vault2

import app.mapping.documentTypeKey
import app.result.ResourceState
import app.status3.Status2
import app.telemetry3.VaultCallTelemetry
import auth2.IdentityType
import error.handling.ErrorHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ItemFlowMapper(
    private val item: IdentityType,
    private val viewModel: VaultManager
) {

    object ErrorMapper : ErrorHandler {
        override suspend fun handleError(
            resourceName: String,
            exception: Throwable
        ): Status2.Failed {
            // Any exception is wrapped unchanged, and resourceName plays no part.
            return Status2.Failed(exception)
        }
    }

    fun mapItem(
        event: VaultCallTelemetry.CallEvent
    ): Flow<ResourceState<Int, Status2.Failed>> {
        val contextKey = "item_type"
        val contextValue = item.documentTypeKey()
        // This runs when mapItem is called, not when the flow is collected, so the event is tagged
        // even if nobody collects.
        event.params.put(contextKey, contextValue)

        return flow {
            emit(ResourceState.LoadingState())

            val result = runCatching {
                val sdkLocal     = viewModel.passwordManagerSdk
                val serviceLocal = sdkLocal.validationService
                val typeLocal    = item.toCas()

                // A null limit throws at !! inside runCatching, so it is captured as a failure and
                // never escapes the flow.
                ResourceState.SuccessState<Int>(
                    serviceLocal.getDocumentLimit(typeLocal)!!
                )
            }

            val executor = ErrorMapper

            val stateLocal =
                viewModel.executeWithDefaults<Int, Status2.Failed>(
                    result,
                    null,
                    null,
                    null,
                    executor
                )

            emit(stateLocal)
        }
    }
}
