/*
 * A shared stateless callback that does nothing; SetupMasterPasswordDialog uses it as its default
 * onDismiss handler.
 */
package app.masterpassword.setup

object NoOpCallback : () -> Unit {
    override fun invoke() {
        // No operation
    }
}
