package app.blockpage

/**
 * Runs a background operation of the view model as a suspending call.
 */
class PerformBackgroundOperationContinuation(
    private val operation: suspend () -> Unit
) {
    
    /**
     * Runs the wrapped operation.
     */
    suspend operator fun invoke() {
        // Exceptions and cancellation from the operation reach the caller unchanged.
        operation()
    }
}
