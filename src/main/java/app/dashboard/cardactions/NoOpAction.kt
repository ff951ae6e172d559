/*
 * Shared callback object whose invoke does nothing, for slots that require a () -> Unit.
 */
package app.dashboard.cardactions

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
