/*
 * Wraps a lambda as a no-argument action that simply runs it.
 */
package app.passwords

class InvokeAction(val block: () -> Unit) : () -> Unit {

    override fun invoke() {
        block()
    }
}
