/*
 * A step is either plain text or annotated text paired with a callback that takes an Int offset.
 */
package app.ui2

import androidx.compose.ui.text.AnnotatedString

sealed class StepItem {

    data class TextItem(val message: String): StepItem()

    data class ClickableTextItem(val annotatedMessage: AnnotatedString,
                                     val onClickText: (offset: Int) -> Unit): StepItem()

}
