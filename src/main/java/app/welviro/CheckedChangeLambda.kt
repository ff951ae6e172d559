/*
 * Function object that forwards each checked value unchanged to the wrapped callback.
 */
package app.welviro

class CheckedChangeLambda(private val onCheckedChange: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        onCheckedChange(checked)
    }
}
