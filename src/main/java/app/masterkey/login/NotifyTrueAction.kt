/*
 * An action that always reports true to the given callback when invoked.
 */
package app.masterkey.login

class NotifyTrueAction(
    private val onResult: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        onResult(true)
    }
}
