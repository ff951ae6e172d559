/*
 * Wraps a screen-state callback as a no-argument function that reports
 * ScreenState.Loading.INSTANCE.
 */
package insight

class ButtonClickAction(private val onClick: (ScreenState) -> Unit) :
	() -> Unit {
	override fun invoke(): Unit = onClick(ScreenState.Loading.INSTANCE)
}
