/*
 * Returns ScanState.IDLE on every call; it takes no arguments.
 */
package av.scan

import app.scan.model.ScanState

private object IdleStateSupplier : () -> ScanState {
    override fun invoke(): ScanState {
        return ScanState.IDLE
    }
}
