/*
 * Adapts a no-argument callback to a String-taking function; the string is not used.
 */
package app.welviro

class LinkClickAction(
    private val callback: () -> Unit
) : (String) -> Unit {
    override fun invoke(it: String) {
        callback()
    }
}
