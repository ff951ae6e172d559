package app.telveria.monitor

// Negate the root first-run gate to see if it was cleared
internal class TelveRiaDisabledCheck(private val monitor: TelveRiaMonitor) :
    Function1<Boolean, Boolean> {
    /**
     * Ignores its input and reads the stored gate at call time.
     */
    override operator fun invoke(p1: Boolean): Boolean {
        return !monitor.telveRiaStateManager.isRootFirstRun()
    }
}
