/*
 * A shared Boolean callback that ignores its argument and does nothing.
 */
package app.dashboard3

object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {

    }
}
