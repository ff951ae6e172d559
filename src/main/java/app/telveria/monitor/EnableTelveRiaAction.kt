package app.telveria.monitor

// Enable setting to show notifications
internal class EnableTelveRiaAction(private val monitor: TelveRiaMonitor) :
    Function1<Boolean, Unit> {
    /**
     * Restoring the gate lets the root threat path fire again.
     */
    override operator fun invoke(p1: Boolean) {
        monitor.telveRiaStateManager.setRootFirstRun(true)
    }
}
