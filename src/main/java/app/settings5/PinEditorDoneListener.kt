/*
 * Handles the soft keyboard's Done action by hiding progress and clicking the authentication
 * button.
 */
package app.settings5

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.att.mobilesecurity.ui.authentication.leaf.AuthenticationLeaf

class PinEditorDoneListener(
    val leaf: AuthenticationLeaf
) : TextView.OnEditorActionListener {
    override fun onEditorAction(tv: TextView, actionId: Int, event: KeyEvent?) =
        leaf.run {
            // Returning true consumes only the Done action sent without a key event; everything
            // else returns false.
            if (event == null && actionId == EditorInfo.IME_ACTION_DONE) {
                hideProgress()
                authButton.performClick()
                true
            } else {
                false
            }
        }
}
