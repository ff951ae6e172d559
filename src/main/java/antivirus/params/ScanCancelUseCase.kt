/*
 * Cancels the scan on ScanEngine whenever it runs through the SafeExecutor compute hook.
 */
package antivirus.params

import app.cache3.SafeExecutor
import app.permissions.ScanEngine

class ScanCancelUseCase(
    private val scanner: ScanEngine
) : SafeExecutor<Unit>() {

    override fun compute(parameter: Unit) = scanner.cancel()

    companion object
}
