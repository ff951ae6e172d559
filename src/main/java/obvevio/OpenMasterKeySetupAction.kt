/*
 * Starts MasterKeySetupActivity from the ComposeView's context, then sets the view model's
 * isLoading flag to true after the launch request. Nothing in this action sets it back to false.
 */
package obvevio

import android.content.Intent
import androidx.compose.ui.platform.ComposeView
import com.att.mobilesecurity.compose.masterkey.MasterKeySetupActivity

class OpenMasterKeySetupAction(
    private val view: ComposeView,
    private val fragment: ObveVioFragment
) : () -> Unit {

    override fun invoke() {
        val intent = Intent(
            view.context,
            MasterKeySetupActivity::class.java
        )

        fragment.startActivity(intent)
        fragment.viewModel.isLoading.set(true)
    }
}
