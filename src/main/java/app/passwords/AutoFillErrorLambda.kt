/*
 * Passes each click offset and the "auto_fill_not_enable" tag to invokeAnnotationAt, wrapping
 * onFailed in StringCallbackLambda so the string it receives is ignored.
 */
package app.passwords

import androidx.compose.ui.text.AnnotatedString
import app.util.invokeAnnotationAt

/**
 * Click handler for the "auto_fill_not_enable" annotation of [message].
 */
class AutoFillErrorLambda(
    private val message: AnnotatedString,
    private val onFailed: () -> Unit,
) : (Int) -> Unit {

    override fun invoke(offset: Int) {
        val onManageClick = StringCallbackLambda(onFailed)
        message.invokeAnnotationAt("auto_fill_not_enable", offset, onManageClick)
    }
}
