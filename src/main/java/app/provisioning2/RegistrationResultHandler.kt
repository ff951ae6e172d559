/*
 * Passes a boolean registration result through unchanged, refreshing user attributes first when it
 * is true.
 */
package app.provisioning2

class RegistrationResultHandler(
    private val provisioner: app.provisioning2.RegistrationProvisioner,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val result = p1 as Boolean
        if (result) {
            provisioner.userAttributeHelper.update()
        }
        return result
    }
}
