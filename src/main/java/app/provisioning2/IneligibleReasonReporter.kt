/*
 * Looks up the line's not-eligible reason code for an eligibility and reports it to the
 * provisioner's listener.
 */
package app.provisioning2

import app.eligibility.ServiceEligibility

class IneligibleReasonReporter(
    private val provisioner: app.provisioning2.RegistrationProvisioner,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val eligibility = p1 as ServiceEligibility?
        val prov = provisioner
        // With no listener attached, nothing is looked up or reported.
        val listener = prov.listener ?: return
        val reason = prov.policyInterpreter.getLineNotEligibleRsnCode(eligibility)
        listener.onResult(reason)
    }
}
