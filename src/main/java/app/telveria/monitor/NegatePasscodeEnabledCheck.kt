package app.telveria.monitor

// Negate first run check for passcode
internal class NegatePasscodeEnabledCheck(private val monitor: TelveRiaMonitor) :
    Function1<Boolean, Boolean> {
    /**
     * Ignores its input and passes only when isFirstRun() reports false.
     */
    override operator fun invoke(p1: Boolean): Boolean {
        return !monitor.telveRiaStateManager.isFirstRun()
    }
}
