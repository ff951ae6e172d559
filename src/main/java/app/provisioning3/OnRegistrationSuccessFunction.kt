package app.provisioning3

import kotlin.jvm.functions.Function1

// when the flag is set, reports the registration as completed
class OnRegistrationSuccessFunction(private val owner: UpgradeRegistrationCoordinator) :
        Function1<Boolean, Unit> {

    override fun invoke(flag: Boolean) {
        if (flag) {
            owner.logger.info("Prov-Reg Completed")
            // Evsaza starts only on success; a false flag changes nothing, the listener
            // included.
            owner.evsaza.start()
            owner.listener?.showSuccess()
        }
    }
}
