/*
 * Callback whose invoke does nothing; the companion holds one shared instance.
 */
package app.navigation

class EmptyAction : Function0<Unit> {
    override fun invoke(): Unit {

    }
    companion object {
        val instance = EmptyAction()
    }
}
