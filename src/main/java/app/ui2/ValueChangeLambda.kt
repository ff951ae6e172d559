/*
 * Formats two integers as "first/second", stores the string in the shared text state, then reports
 * the same string to onValueChange; for example, 3 and 7 give "3/7".
 */
package app.ui2

import androidx.compose.runtime.MutableState

class ValueChangeLambda(
    private val text: MutableState<String>,
    private val onValueChange: (String) -> Unit
) : Function2<Int, Int, Unit> {
    override fun invoke(firstDigit: Int, secondDigit: Int) {
        text.value = "$firstDigit/$secondDigit"
        val value = text.value
        onValueChange(value)
    }

}
