/*
 * Function object that calls the wrapped callback each time it is invoked.
 */
package app.welviro

class NeutralButtonAction(
    private val callback: () -> Unit
) : () -> Unit {

    override fun invoke() {
        callback()
    }
}
