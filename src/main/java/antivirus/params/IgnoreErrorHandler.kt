/*
 * Exception handler that discards its argument; ScanCountUseCase passes it as the cancel handler.
 */
package antivirus.params

object IgnoreErrorHandler : (Exception) -> Unit {
    override fun invoke(p1: Exception) {
        // Do nothing
    }
}
