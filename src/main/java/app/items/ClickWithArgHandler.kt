/*
 * Adapts a no-argument callback into a String-taking one that ignores the string.
 */
package app.items

class ClickWithArgHandler(private val onClick: () -> Unit) : (String) -> Unit {
    override fun invoke(it: String) = onClick()
}
