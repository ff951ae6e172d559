/*
 * A function object that does nothing when invoked; NO_OP is one shared instance.
 */
package app.passwords

class NoOpAction : () -> Unit {
    override fun invoke() {
        // no-action
    }

    companion object {
        val NO_OP = NoOpAction()
    }
}
