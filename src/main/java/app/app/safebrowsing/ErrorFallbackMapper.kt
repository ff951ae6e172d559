/*
 * Handles a failed network-state load by logging the error and emitting the view model's current
 * view state as a single-value observable.
 */
package app.safebrowsing

import rx.internal.util.ScalarSynchronousObservable

class ErrorFallbackMapper(private val viewModel: WifiSecurityViewModel) : (Throwable) -> Any {
    override fun invoke(error: Throwable): Any {
        viewModel.logger.error("Error loading Network state", error)
        return ScalarSynchronousObservable.create(viewModel.viewState.value)
    }
}
