/*
 * Captures four integers, a modifier and a tag, and when invoked from composable code passes them
 * unchanged, in the same order, to IconTitleMessage.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ArgsContentWrapper(
    val firstValue: Int,
    val secondValue: Int,
    val thirdValue: Int,
    val fourthValue: Int,
    val modifier: Modifier,
    val tag: String
) {
    @Composable
    operator fun invoke() {
        IconTitleMessage(
            firstValue,
            secondValue,
            thirdValue,
            fourthValue,
            modifier,
            tag
        )
    }
}
