/*
 * Copies incoming registration parameters into a new instance and overrides two of its settings,
 * service-provisioning eligibility and the SNAP authentication type.
 */
package app.provisioning3

import auth.SnapAuthenticationTypeMapper
import app.registration.params.RegistrationParameters
import kotlin.jvm.functions.Function1

class BuildRegistrationParamsFunction(private val owner: UpgradeRegistrationCoordinator) :
        Function1<RegistrationParameters, RegistrationParameters> {

    override fun invoke(parameters: RegistrationParameters) =
        with(owner) {
            RegistrationParameters.builderFrom(parameters).apply {
                // Eligible exactly when the VoLTE-ineligible group flag is off.
                isServiceProvisioningEligible = !voLTEInEligibleGroup.isEnabled()
                // Derived from the push token type of the incoming parameters.
                snapAuthentication = SnapAuthenticationTypeMapper.map(parameters.pushTokenType)
            }.build()
        }
}
