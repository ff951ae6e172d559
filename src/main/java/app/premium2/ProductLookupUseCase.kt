/*
 * Turns a callback-based reputation lookup into a Flow of ResourceState that ends at the first
 * result. createFlow seeds a MutableStateFlow with a loading state, passes the argument and an
 * observer holding that flow to the service, and returns a view of the flow that stops after the
 * first non-loading state. The observer turns each Outcome into a success or error state, and it
 * disposes itself after its first onNext.
 */
package app.premium2

import app.cache3.PrefsCache
import app.error.MivonixHandler
import app.error.ReputationRequestData
import app.failure.ErrorInfo
import app.parcel.ResponsePayload
import app.result.Outcome
import app.result.ResourceState
import app.scan9.ComposeUtils
import io.reactivex.rxjava3.observers.DisposableObserver
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import scheduler.CoroutineContext2

class ProductLookupUseCase(
    private val service: MivonixHandler,
    context: CoroutineContext2
) : PrefsCache(context) {

    override fun createFlow(argument: String): Flow<ResourceState<ResponsePayload, ErrorInfo>> {
        // The seed lets collectors see loading before any reply arrives. A StateFlow keeps only
        // its latest value, so a result set before collection starts replaces the loading value.
        val flow = MutableStateFlow<ResourceState<ResponsePayload, ErrorInfo>>(ResourceState.LoadingState())
        val request = ReputationRequestData(
            argument,
            false,
            LookupObserver(flow)
        )
        // The request is sent as soon as createFlow runs, not when the returned flow is collected.
        service.handle(request)
        // Emits states up to and including the first one that is no longer loading
        return ComposeUtils.transformWhile(flow) { value ->
            emit(value)
            // Collection continues only while the value is loading. For example, Loading followed
            // by Success emits both values and then stops.
            value is ResourceState.LoadingState
        }
    }

    private class LookupObserver(
        private val flow: MutableStateFlow<ResourceState<ResponsePayload, ErrorInfo>>
    ) : DisposableObserver<Outcome<ResponsePayload>>() {

        override fun onNext(value: Outcome<ResponsePayload>) {
            try {
                flow.value  = when (value) {
                    is Outcome.Success -> {
                        val data = value.data
                        // A payload that carries an error becomes an ErrorState with that error,
                        // and a payload without one becomes a SuccessState. A null payload becomes
                        // a "No data found" error.
                        if (data != null) {
                            data.error?.let {
                                ResourceState.ErrorState(it)
                            } ?: ResourceState.SuccessState(data)
                        } else ResourceState.ErrorState(ErrorInfo.ErrorResult(null, "No data found"))
                    }
                    else -> ResourceState.ErrorState(ErrorInfo.ErrorResult(null, "Unhandled error: $value"))
                }
            } finally {
                // This runs even if the mapping throws, so only the first value is ever handled.
                dispose()
            }
        }

        override fun onError(throwable: Throwable) {
            // Only the throwable's message is kept; its type and stack trace are dropped.
            flow.value = ResourceState.ErrorState(ErrorInfo.ErrorResult(null, "onError: ${throwable.message}"))
        }

        /**
         * Completion sets no state, so the flow keeps whatever value it last held.
         */
        override fun onComplete() {}
    }
}
