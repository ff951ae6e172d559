/*
 * Single shared Boolean callback that discards its argument and does nothing.
 */
package app.passwords

object IgnoreBooleanAction : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
    }
}
