/*
 * Function object that forwards each call to the wrapped callback.
 */
package app.welviro

class DismissCallbackAction(
    val callback: () -> Unit
) : () -> Unit {

    override fun invoke() {
        this.callback.invoke()
    }
}
