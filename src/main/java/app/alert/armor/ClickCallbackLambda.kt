/*
 * Zero-argument function object that forwards each invocation to the wrapped click callback.
 */
package app.alert.armor

internal class ClickCallbackLambda(
    private val onClick: () -> Unit
) : Function0<Unit> {

    override fun invoke() {
        onClick.invoke()
    }
}
