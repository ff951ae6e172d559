/*
 * Sets a shared flag once laid-out text is ellipsized at its last allowed line.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

class LineOverflowCallback(
    private val maxLines: Int,
    private val hasOverflow: MutableState<Boolean>,
) : (TextLayoutResult) -> Unit {
    override fun invoke(textLayoutResult: TextLayoutResult) {
        // With maxLines 3: three or more lines and line index 2 ellipsized.
        val isOverflowing = textLayoutResult.lineCount > maxLines - 1 &&
                textLayoutResult.isLineEllipsized(maxLines - 1)
        if (isOverflowing) {
            hasOverflow.value = true
        }
    }
}
