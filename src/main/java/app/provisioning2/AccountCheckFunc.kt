/*
 * Maps a Unit trigger to the registration manager's status stream, wrapped with
 * IsNotInProgressFilter through a MapFunctionDispatcher and then further chained calls.
 */
package app.provisioning2

import app.account3.MapFunctionDispatcher

class AccountCheckFunc(private val registrationProvisioner: RegistrationProvisioner) : (Unit) -> Any? {
    override fun invoke(p1: Unit): Any? {
        return registrationProvisioner.registrationManager.statusUpdates().x(MapFunctionDispatcher(9, IsNotInProgressFilter)).y().b0()
    }
}
