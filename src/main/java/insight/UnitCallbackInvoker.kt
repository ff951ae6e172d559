/*
 * Function object that runs the wrapped callback each time it is invoked.
 */
package insight

class UnitCallbackInvoker(
    val callback: () -> Unit
) : () -> Unit {

    override fun invoke() {
        callback()
    }
}
