package app.rx.dispatch

/**
 * The scan history screen's presenter as the screen drives it: start loads the history into the
 * view, stop drops what is still loading.
 */
interface ScanHistoryLifecycle {
    fun start()

    fun stop()
}
