package app.util

import android.text.Editable
import android.text.TextWatcher

/**
 * Custom TextWatcher to monitor text changes using a lambda callback.
 *
 * @param onTextChange Callback invoked with the new text when the text changes.
 */
class TextChangeListener(val onTextChange: (String) -> Unit) : TextWatcher {
    /**
     * Intentionally empty; only afterTextChanged reports text.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    /**
     * Only the final text is forwarded, after every edit including programmatic changes.
     */
    override fun afterTextChanged(s: Editable) {
        onTextChange(s.toString())
    }
}
