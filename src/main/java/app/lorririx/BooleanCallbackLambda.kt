/*
 * Passes each Boolean it receives, unchanged, to the wrapped callback.
 */
package app.lorririx

internal class BooleanCallbackLambda(
    private val callback: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        callback(value)
    }
}
