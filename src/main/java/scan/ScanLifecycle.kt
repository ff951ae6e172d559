package scan

/**
 * Start and stop requests for the connection to the scan service.
 */
interface ScanLifecycle {
    /** Starts the scan service and binds to it. */
    fun requestStart()

    /** Unbinds from the scan service unless it is to stay bound. */
    fun requestStop()
}
