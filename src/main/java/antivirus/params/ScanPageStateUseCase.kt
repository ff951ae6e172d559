/*
 * Passes the scanner's scan page state through to this use case's result, using one observer
 * created once per instance.
 */
package antivirus.params

import scan.ScanState
import scanner.Scanner
import app.cache3.CallbackUseCase

/**
 * Forwards the scanner's scan page state.
 */
class ScanPageStateUseCase(
    private val scanner: Scanner,
) : CallbackUseCase<Unit, ScanState>() {

    private val observer = androidx.lifecycle.m_2(this, 1)

    override fun execute(parameters: Unit) {
        // Each execute call attaches the scanner's page-state source to result through the same
        // observer.
        result.addSource(scanner.scanPageState(), observer)
    }

    companion object
}
