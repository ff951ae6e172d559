/*
 * Forwards each invocation to the wrapped callback and holds no other state.
 */
package app.welviro

class PositiveButtonAction(
    private val callback: () -> Unit
) : () -> Unit {

    override fun invoke() {
        callback()
    }
}
