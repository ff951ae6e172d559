/*
 * Turns the keyboard's Done action on the pin field into a click on the authentication button,
 * after hiding progress.
 */
package app.settings5

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.att.mobilesecurity.ui.authentication.leaf.AuthenticationLeaf

class PinEditorActionListener(
    val leaf: AuthenticationLeaf
) : TextView.OnEditorActionListener {
    override fun onEditorAction(tv: TextView, actionId: Int, event: KeyEvent?) =
        leaf.run {
            // A non-null key event or any other action returns false, leaving default handling in
            // place.
            if (event == null && actionId == EditorInfo.IME_ACTION_DONE) {
                hideProgress()
                authButton.performClick()
                true
            } else {
                false
            }
        }
}
