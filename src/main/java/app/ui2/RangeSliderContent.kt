package app.ui2

import androidx.compose.runtime.Composable

/**
 * Composable content that shows [MonthYearPicker] for the range [start]..[end],
 * reporting changes to [onValueChange] and the end of a change to [onFinished].
 */
class RangeSliderContent(
    private val start: Int,
    private val end: Int,
    private val onValueChange: (Int, Int) -> Unit,
    private val onFinished: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The range and callbacks are fixed at construction, so a new range needs a new instance.
        MonthYearPicker(
            start = start,
            end = end,
            onValueChange = onValueChange,
            onValueChangeFinished = onFinished,
        )
    }
}
