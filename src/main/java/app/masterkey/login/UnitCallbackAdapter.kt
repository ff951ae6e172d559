/*
 * Wraps a no-argument action in a named function class that forwards each call.
 */
package app.masterkey.login

class UnitCallbackAdapter(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
