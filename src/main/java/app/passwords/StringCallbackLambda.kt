/*
 * Adapts a no-argument callback to a String callback by ignoring the string.
 */
package app.passwords

class StringCallbackLambda(
    private val onClick: () -> Unit
) : (String) -> Unit {

    override fun invoke(@Suppress("UNUSED_PARAMETER") link: String) {
        onClick()
    }
}
