/*
 * Wraps a no-argument action so that invoking the wrapper runs it.
 */
package app.ralvevex.permission

class RunUnitAction(
    val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
