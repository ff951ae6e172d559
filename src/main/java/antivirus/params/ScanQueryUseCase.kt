/*
 * Calls the scanner's query once per execution and returns its Date, or null, through
 * SafeExecutor.
 */
package antivirus.params

import java.util.Date
import scanner.Scanner
import app.cache3.SafeExecutor

/**
 * Returns the result of [Scanner.query].
 */
class ScanQueryUseCase(
    private val scanner: Scanner
) : SafeExecutor<Unit, Date?>() {

    /**
     * A null from the scanner is returned unchanged.
     */
    override fun compute(parameters: Unit): Date? {
        return scanner.query()
    }

    companion object
}
