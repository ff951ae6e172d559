/*
 * Implements a no-argument function that invokes the stored dismiss callback.
 */
package app.passwords

class ActionRunner(
    val dismiss: Function0<Unit>,
) : Function0<Unit> {
    override fun invoke() {
        dismiss()
    }
}
