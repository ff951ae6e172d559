/*
 * Function object that accepts Unit and does nothing, serving as a no-op mapper.
 */
package app.dashboard3

object UnitMapper : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
    }
}
