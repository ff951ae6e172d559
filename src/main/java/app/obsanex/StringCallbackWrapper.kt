/*
 * Adapts a string callback into a class that forwards each value unchanged.
 */
package app.obsanex

class StringCallbackWrapper(
    private val onValueChange: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(s: String) {
        onValueChange(s)
    }
}
