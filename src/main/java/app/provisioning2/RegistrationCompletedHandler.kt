package app.provisioning2

class RegistrationCompletedHandler(
    private val provisioner: app.provisioning2.RegistrationProvisioner,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val ok = p1 as Boolean
        // A false result stops here: nothing is logged, evsaza is not started and there is no
        // retry callback.
        if (!ok) return
        provisioner.logger.info("Prov-Reg Completed")
        provisioner.evsaza.start()
        provisioner.listener?.onRetry()
    }
}
