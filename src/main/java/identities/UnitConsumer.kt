/*
 * Function taking Unit that does nothing, usable as a no-op callback.
 */
package identities

internal object UnitConsumer:Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {

    }
}
