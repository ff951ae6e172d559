/*
 * Wraps each date string as TextInputState.ValidatedTextInput and forwards it without checking it.
 */
package app.driverlicense

class DateChangeLambda(
    private val onDateChange: (TextInputState) -> Unit
): (String) -> Unit{
    override fun invoke(dateValue: String) {
        onDateChange.invoke(TextInputState.ValidatedTextInput(dateValue))
    }
}
