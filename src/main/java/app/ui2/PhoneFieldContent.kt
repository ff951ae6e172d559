/*
 * Stores ExpandableText's arguments so it can be rendered later by invoking the instance, which
 * forwards all four values unchanged.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class PhoneFieldContent(
    private val maxLines: Int,
    private val modifier: Modifier,
    private val text: String,
    private val testTag: String,
) {
    @Composable
    operator fun invoke() {
        ExpandableText(
            maxLines = maxLines,
            modifier = modifier,
            text = text,
            testTag = testTag,
        )
    }
}
