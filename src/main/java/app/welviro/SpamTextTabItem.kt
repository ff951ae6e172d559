/*
 * Value holder that pairs a tab title with its detection state and test tag.
 */
package app.welviro

import androidx.compose.ui.text.AnnotatedString
import app.bottomsheet.DetectionState

data class SpamTextTabItem(
    val title: AnnotatedString,
    val type: DetectionState,
    val testTag: String
)
