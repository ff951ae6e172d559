package app.telveria.monitor

// Enable setting to show passcode notification
internal class EnablePasscodeAction(private val monitor: TelveRiaMonitor) :
    Function1<Boolean, Unit> {
    /**
     * Restores the first-run gate that the passcode threat handler clears.
     */
    override operator fun invoke(p1: Boolean) {
        monitor.telveRiaStateManager.setFirstRun(true)
    }
}
