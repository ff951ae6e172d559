/*
 * Sends observed values to one of seven handlers chosen by kind, casting target and value for
 * each. Kind 0 stores a successful scan count in ScanViewModel and re-evaluates it, and kind 2
 * passes count outcomes to RealtimeScanUseCase's count callbacks. Kind 5 delegates to
 * BrowserSyncUseCase and the default kind to BrowserEventsUseCase. Kinds 1, 3 and 4 wrap a date,
 * visibility state or route in Outcome.Success for the target's result.
 */
package antivirus.params

import androidx.lifecycle.Observer
import browser.BrowserEventsUseCase
import browser.BrowserRouteUseCase
import browser.BrowserSyncUseCase
import browser.BrowserVisibilityUseCase
import java.util.Date
import monitoring.VisibilityState
import app.result.Outcome
import outcome.handle
import app.cache3.CallbackUseCase

/**
 * Observer shared by several use cases; [kind] selects the handler applied to [target].
 */
class RouteObserver(
    val target: CallbackUseCase<*, *>,
    val kind: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
        0 -> {
            val viewModel = target as ScanViewModel
            // Error and loading outcomes do nothing, so scanCountValue keeps the last successful
            // count.
            handle(
            value as Outcome<Int>,
            { count: Int ->
                viewModel.scanCountValue = count
                // refreshState reads scanCountValue, so it must run after the assignment; a count
                // of 0 leads to the disabling command.
                viewModel.refreshState()
            },
            { _: Exception -> },
            {},
            )
        }
        1 -> {
            val useCase = target as LastScanDateUseCase
            val time = value as Date
            useCase.result.i(Outcome.Success(time))
        }
        2 -> {
            val useCase = target as RealtimeScanUseCase
            handle(
            value as Outcome<Any?>,
            RealtimeScanUseCase.CountCallback(useCase),
            RealtimeScanUseCase.CountErrorCallback,
            RealtimeScanUseCase.CountLoadingCallback,
            )
        }
        3 -> {
            val useCase = target as BrowserVisibilityUseCase
            val visibility = value as VisibilityState
            useCase.result.i(Outcome.Success(visibility))
        }
        4 -> {
            val useCase = target as BrowserRouteUseCase
            val route = value as String
            useCase.result.i(Outcome.Success(route))
        }
        5 -> BrowserSyncUseCase.handleResult(target as BrowserSyncUseCase, value as Outcome<*>)
        else -> BrowserEventsUseCase.handleResult(target as BrowserEventsUseCase, value as Outcome<*>)
        }
    }
}
