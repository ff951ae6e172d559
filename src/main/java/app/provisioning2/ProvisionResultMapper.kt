/*
 * Maps a registration status/error pair to the next Single. An ERROR status passes its throwable
 * to rx.Single.g. Any other status calls startDeviceRegistration when the settings enable device
 * registration at call time, and registerWithTwilioCa otherwise.
 */
package app.provisioning2

import android.util.Pair
import actions.RegistrationStatus

class ProvisionResultMapper(private val registrationProvisioner: RegistrationProvisioner) : (Pair<RegistrationStatus, Throwable?>) -> rx.Single<*> {
    override fun invoke(result: Pair<RegistrationStatus, Throwable?>): rx.Single<*> {
        return  if(result.first == RegistrationStatus.ERROR){
            rx.Single.g<Any>(result.second)
        }else {
            if (registrationProvisioner.registrationSettings.isDeviceRegistrationEnabled()) {
                registrationProvisioner.startDeviceRegistration()
            } else {
                registrationProvisioner.registerWithTwilioCa()
            }
        }
    }
}
