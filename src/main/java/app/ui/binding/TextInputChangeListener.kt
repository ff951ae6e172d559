/*
 * Forwards each text to onSubmit unless the input's pendingFlag is set at that moment; otherwise
 * the text is dropped.
 */
package app.ui.binding

import com.att.mobilesecurity.ui.custom_view.OneAppTextInputEditText

class TextChangeHandlerFactory(
    private val input: OneAppTextInputEditText,
    private val onSubmit: (String) -> Unit
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        if (!input.pendingFlag.get()) onSubmit(text)
    }

}
