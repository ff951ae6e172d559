/*
 * Uses the same routing as NetworkGatedClickListener and is attached to the add/manage header
 * button. When offline it sets the no-network flag, and when online it opens the add-service
 * sheet. Each click sets exactly one flag, and neither is reset here.
 */
package app.peltevex

import android.view.View
import androidx.compose.runtime.MutableState
import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnews.BreachNewsCenterActivity

class ViewAllClickListener(
    private val activity: BreachNewsCenterActivity,
    private val showNoNetworkDialog: MutableState<Boolean>,
    private val showBottomSheet: MutableState<Boolean>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!activity.viewModel.networkState.isConnected()) {
            showNoNetworkDialog.value = true
        } else {
            showBottomSheet.value = true
        }
    }
}
