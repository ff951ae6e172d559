/*
 * Consumes scanning outcomes through fold. The branch carrying ScanningErrorData logs a debug
 * message when its code is EXPIRED. The Exception branch, the no-argument branch and stream errors
 * all do nothing.
 */
package av.scan

import app.result.Outcome
import app.result.fold
import app.scan.model.ResultCode
import logging.Logger2
import support.PausableObserver

class ScanEventSubscriber : PausableObserver<Outcome<ScanningErrorData>>() {

    override fun handleItem(item: Outcome<ScanningErrorData>) = item.fold(
        ExpiredCredentialsHandler,
        ExceptionIgnorer,
        NoOpAction
    )

    override fun onError(e: Throwable) {
        // Ignore
    }

    object ExceptionIgnorer : (Exception) -> Unit {

        override fun invoke(p1: Exception) {
            // Ignore
        }
    }

    object ExpiredCredentialsHandler : (ScanningErrorData) -> Unit {

        override fun invoke(p1: ScanningErrorData) {
            // Every other result code passes silently; only expired credentials are logged.
            if (p1.scanError == ResultCode.EXPIRED) {
                Logger2.instance
                    .d("W", "AvManager", "Credentials expired")
            }
        }
    }

    object NoOpAction : () -> Unit {

        override fun invoke() {
        }
    }
}
