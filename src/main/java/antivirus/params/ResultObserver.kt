/*
 * Sends values from observed LiveData sources to one of seven handlers chosen by kind, casting
 * target and value for each. Kind 0 sets ScanViewModel's updatingFlag from license status, and
 * kind 2 stores the realtime-enabled flag; both then refresh state. Kind 3 delegates to
 * BrowserStatusUseCase, and the other kinds wrap a summary, monitor state, boolean or count in
 * Outcome.Success for the target's result.
 */
package antivirus.params

import androidx.lifecycle.Observer
import browser.BrowserCountUseCase
import browser.BrowserFlagUseCase
import browser.BrowserMonitorUseCase
import browser.BrowserStatusUseCase
import license.License
import licensing.LicenseStatus
import monitoring.MonitorState
import app.result.Outcome
import summary.ScanSummary
import app.cache3.CallbackUseCase

/**
 * Observer shared by several use cases; [kind] selects the handler applied to [target].
 */
class ResultObserver(
    val target: CallbackUseCase<*, *>,
    val kind: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
        0 -> {
            val viewModel = target as ScanViewModel
            // A null license has a null status, which falls to else, so a missing license sets
            // updatingFlag to false the same as any status other than Valid.
            val license = value as License?
            when (license?.status) {
            LicenseStatus.Valid -> viewModel.updatingFlag.set(true)
            else -> viewModel.updatingFlag.set(false)
            }
            viewModel.refreshState()
        }
        1 -> {
            val useCase = target as ScanSummaryUseCase
            val summary = value as ScanSummary
            useCase.result.i(Outcome.Success(summary))
        }
        2 -> {
            val useCase = target as RealtimeScanUseCase
            useCase.enabled = value as Boolean
            useCase.refreshState()
        }
        3 -> BrowserStatusUseCase.handleResult(target as BrowserStatusUseCase, value as Outcome<*>)
        4 -> (target as BrowserMonitorUseCase).result.i(Outcome.Success(value as MonitorState))
        5 -> {
            val result = value as Boolean
            (target as BrowserFlagUseCase).result.i(Outcome.Success(result))
        }
        else -> (target as BrowserCountUseCase).result.i(Outcome.Success(value as Int))
        }
    }
}
