/*
 * Function object whose invoke() simply runs the wrapped action.
 */
package app.passwords

class ActionLambda(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
