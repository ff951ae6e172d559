/*
 * Shared Boolean callback that accepts any value and ignores it.
 */
package app.passwords

object BooleanIgnoreLambda : Function1<Boolean, Unit> {
    override operator fun invoke(p1: Boolean) {}
}
