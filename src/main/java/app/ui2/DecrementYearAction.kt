/*
 * Lowers the year in yearState by one on each call, writing it back through update.
 */
package app.ui2

import app.effects.MutableStateHolder

class DecrementYearAction(
    val yearState: MutableStateHolder,
) : Function0<Unit> {
    override fun invoke() {
        // The year does not go below 1900.
        if (yearState.currentValue() > 1900) {
            yearState.update(yearState.currentValue() - 1)
        }
    }
}
