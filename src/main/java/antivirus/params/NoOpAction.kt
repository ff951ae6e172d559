/*
 * Callback with no arguments that does nothing; ScanProgressWatcher uses it for the loading case.
 */
package antivirus.params

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
