/*
 * Wraps a Boolean callback in a named function class that forwards each value unchanged.
 */
package app.masterkey.login

class BooleanCallbackAdapter(
    private val callback: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        callback.invoke(value)
    }
}
