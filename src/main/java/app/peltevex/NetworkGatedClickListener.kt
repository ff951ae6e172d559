/*
 * Routes a click by connectivity: when offline it raises the no-network flag, and when online it
 * raises the add-service sheet flag. Each click sets exactly one flag, and neither flag is reset
 * here, so closing is left to the sheet and dialog callbacks.
 */
package app.peltevex

import android.view.View
import androidx.compose.runtime.MutableState
import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnews.BreachNewsCenterActivity

class NetworkGatedClickListener(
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
