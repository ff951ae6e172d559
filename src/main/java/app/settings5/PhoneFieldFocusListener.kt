/*
 * Adds and removes a +1 prefix in the phone field as focus changes, passing the new text to the
 * presenter.
 */
package app.settings5

import android.view.View
import com.att.mobilesecurity.ui.authentication.leaf.AuthenticationLeaf

class PhoneFieldFocusListener(
    val leaf: AuthenticationLeaf
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) =
        with(leaf) {
            val prefix = "+1"
            val inputNumber = inputNumberField.text.toString()
            presenter.run {
                // Gaining focus on an empty field sets "+1". Losing focus with exactly two
                // characters, such as "+1" or "55", clears the field. Any other case is left
                // alone.
                when {
                    hasFocus && inputNumber.isEmpty() -> onInputTextChanged(updateNumber = prefix)
                    !hasFocus && inputNumber.length == prefix.length -> onInputTextChanged(updateNumber = "")
                    else -> Unit
                }
            }
        }
}
