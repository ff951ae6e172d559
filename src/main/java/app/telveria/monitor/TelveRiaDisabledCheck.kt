package app.telveria.monitor

// Negate alert enabled setting to see if its disabled
internal class TelveRiaDisabledCheck(private val monitor: TelveRiaMonitor) :
    Function1<Boolean, Boolean> {
    /**
     * Ignores its input and reads the stored alerts flag at call time.
     */
    override operator fun invoke(p1: Boolean): Boolean {
        return !monitor.telveRiaStateManager.isAlertsEnabled()
    }
}
