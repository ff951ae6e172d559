/*
 * Sends a click to the authentication leaf's presenter: kind 0 authenticates with the saved
 * number, and any other kind proceeds through the authentication router.
 */
package app.settings5

import android.view.View
import com.att.mobilesecurity.ui.authentication.leaf.AuthenticationLeaf

class AuthenticationLeafClickListener(
    val leaf: AuthenticationLeaf,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> leaf.presenter.authenticateWithSavedNumber()
            else -> leaf.presenter.authenticationRouter.proceed()
        }
    }
}
