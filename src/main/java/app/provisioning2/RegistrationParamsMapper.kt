/*
 * Copies registration parameters through their builder, overrides two fields, and builds a new
 * instance.
 */
package app.provisioning2

import app.push.PushTokenTypeMapper
import app.registration.params.RegistrationParameters

class RegistrationParamsMapper(
    private val provisioner: app.provisioning2.RegistrationProvisioner,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val params = p1 as RegistrationParameters
        val builder = RegistrationParameters.toBuilder(params)
        // Provisioning eligibility is the inverse of the VoLTE-ineligible group flag: when the
        // group is enabled, this is false.
        builder.serviceProvisioningEligible = !provisioner.voLTEInEligibleGroup.isEnabled()
        // The push token type is remapped from the incoming parameters' own value.
        builder.pushTokenType = PushTokenTypeMapper.map(params.pushTokenType)
        return builder.build()
    }
}
