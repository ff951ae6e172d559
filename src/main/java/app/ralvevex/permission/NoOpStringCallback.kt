/*
 * A string callback that discards its argument and does nothing else.
 */
package app.ralvevex.permission

object NoOpStringCallback : (String) -> Unit {
    override fun invoke(p1: String) { }
}
