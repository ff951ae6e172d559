/*
 * Maps any exception to ScanState.IDLE and discards the exception itself.
 */
package av.scan

import app.scan.model.ScanState

private object ExceptionToIdle : (Exception) -> ScanState {

    override fun invoke(p1: Exception) = ScanState.IDLE
}
