/*
 * Boolean callback that ignores its argument and does nothing.
 */
package app.passwords

object NoOpBooleanAction : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
    }
}
