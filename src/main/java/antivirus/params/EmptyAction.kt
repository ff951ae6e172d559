/*
 * Callback with no arguments that does nothing; ScanCountUseCase passes it as the loading handler.
 */
package antivirus.params

object EmptyAction : () -> Unit {
    override fun invoke() {
        // No op
    }
}
