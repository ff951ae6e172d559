/*
 * Wraps a no-argument action and runs it whenever the wrapper is invoked.
 */
package app.ralvevex.permission

class RunUnitActionTwo(
    val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
