/*
 * Subclasses SafeExecutor with Unit input and output, plus an empty companion object.
 */
package vault.events

import app.cache3.SafeExecutor

class UnitEventHandler: SafeExecutor<Unit, Unit>() {
    override fun compute(p: Unit) {
        throw NullPointerException()
    }

    companion object
}
