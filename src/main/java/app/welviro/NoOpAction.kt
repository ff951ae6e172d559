/*
 * Provides a shared callback whose invoke does nothing at all.
 */
package app.welviro

class NoOpAction : Function0<Unit> {
    override fun invoke() {
    }

    companion object {
        val INSTANCE: NoOpAction = NoOpAction()
    }

}
