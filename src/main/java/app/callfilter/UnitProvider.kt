/*
 * A stateless singleton that returns Unit and has no side effects.
 */
package app.callfilter

// No-op callback.
object UnitProvider : () -> Unit {
    override fun invoke() {
    }
}
