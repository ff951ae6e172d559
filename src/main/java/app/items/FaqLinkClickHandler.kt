/*
 * Acts as a text click callback: for a tapped offset, it hands invokeAnnotationAt the
 * FAQ_DESCRIPTION_TAG tag, that offset and a ClickWithArgHandler wrapping onClickAction.
 */
package app.items

import androidx.compose.ui.text.AnnotatedString
import app.util.invokeAnnotationAt

class FaqLinkClickHandler(val annotatedText: AnnotatedString, val onClickAction: () -> Unit) :
    (Int) -> Unit {

    override fun invoke(offset: Int) {
        val onClick = ClickWithArgHandler(onClickAction)
        annotatedText.invokeAnnotationAt("FAQ_DESCRIPTION_TAG", offset, onClick)
    }
}
