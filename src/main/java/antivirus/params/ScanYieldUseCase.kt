/*
 * Calls the scanner's getYield once per execution and returns its nullable Int through
 * SafeExecutor.
 */
package antivirus.params

import scanner.Scanner
import app.cache3.SafeExecutor

/**
 * Returns the result of [Scanner.getYield].
 */
class ScanYieldUseCase(
    private val scanner: Scanner
) : SafeExecutor<Unit, Int?>() {

    /**
     * A null from the scanner is returned unchanged.
     */
    override fun compute(parameters: Unit): Int? {
        return scanner.getYield()
    }

    companion object
}
