package app.notifications

import app.registration.params.RegistrationParameters
import app.registration3.RegistrationRepository
import rx.Observable

/**
 * This class represents a function that updates device settings in the registrar.
 * It implements the [Function1] interface and converts a [RegistrationParameters] to an [Observable].
 */
class UpdateSettingsFunction(private val receiver: RegistrationRepository) :
    (RegistrationParameters) -> Observable<Boolean> {

    /**
     * Calls the registrar once for each parameters value. Success or failure arrives through the
     * returned Observable.
     */
    override fun invoke(response: RegistrationParameters): Observable<Boolean> {
        return receiver.updateDeviceSettings(response)
    }
}
